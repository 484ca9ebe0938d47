/*
 * Empty marker type for an object that supplies items; ViewSource extends it.
 */
package com.alritix.android.view.recycler;

public interface DataSource<E> {}

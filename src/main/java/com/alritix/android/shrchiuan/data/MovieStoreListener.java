/*
 * Callback interface whose single method signals that movies were stored.
 */
package com.alritix.android.shrchiuan.data;

public interface MovieStoreListener {
    void onMoviesStored();
}

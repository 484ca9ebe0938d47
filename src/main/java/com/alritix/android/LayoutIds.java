/*
 * Holds a single fixed integer layout id as a public constant.
 */
package com.alritix.android;

public final class LayoutIds {
    public static final int layoutId = 2131034210;
}

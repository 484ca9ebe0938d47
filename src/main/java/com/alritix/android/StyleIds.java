package com.alritix.android;

/**
 * Compile-time constant, inlined into callers, so a changed value needs callers rebuilt.
 */
public final class StyleIds {
    public static final int styleId = 2131427366;
}

/*
 * Holds no state or behavior; the public marker-taking constructor only delegates to the private
 * one.
 */
package com.alritix.android.view.pageCtrl;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PageControlHelper
{
    private PageControlHelper()
    {
    }

    public PageControlHelper(DefaultConstructorMarker marker)
    {
        this();
    }
}

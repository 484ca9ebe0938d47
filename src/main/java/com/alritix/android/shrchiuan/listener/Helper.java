/*
 * Stateless class whose one public constructor takes a Kotlin DefaultConstructorMarker and calls
 * the private one.
 */
package com.alritix.android.shrchiuan.listener;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Helper
    {
        private Helper()
        {
        }

        public Helper(DefaultConstructorMarker defaultConstructorMarker)
        {
            this();
        }
    }

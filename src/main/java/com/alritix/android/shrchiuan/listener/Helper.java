package com.alritix.android.shrchiuan.listener;

import a.f.b.h;

public final class Helper
    {
        private Helper()
        {
        }

        /**
         * The argument is unused; this only delegates to the private constructor.
         */
        public Helper(h defaultConstructorMarker)
        {
            this();
        }
    }

package com.alritix.android.shrchiuan.main;

import a.f.b.h;

public final class MainMenuCompanion {

    /**
     * Holds no state; the public constructor ignores its marker and delegates here.
     */
    private MainMenuCompanion() {}

    public MainMenuCompanion(h marker) {
        this();
    }
}

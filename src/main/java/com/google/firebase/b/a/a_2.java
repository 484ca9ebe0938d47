/*
 * Subclass of g whose protected constructor passes null to its superclass.
 */
package com.google.firebase.b.a;

import com.google.firebase.g;

public class a_2 extends g {
    protected a_2() {
        super(null);
    }
}

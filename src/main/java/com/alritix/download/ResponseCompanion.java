/*
 * Holder with no state; outside code can create it only through the marker constructor.
 */
package com.alritix.download;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ResponseCompanion
{
    private ResponseCompanion() {}

    public ResponseCompanion(DefaultConstructorMarker marker)
    {
        this();
    }
}   // ResponseCompanion

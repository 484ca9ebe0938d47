/*
 * Holder with no state; outside code can create it only through the marker constructor.
 */
package com.alritix.download;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RequestCompanion
{
    private RequestCompanion() {}

    public RequestCompanion(DefaultConstructorMarker marker)
    {
        this();
    }
}   // RequestCompanion

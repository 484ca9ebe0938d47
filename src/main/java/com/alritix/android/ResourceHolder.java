/*
 * Declares an empty final class with no fields, methods or behaviour.
 */
package com.alritix.android;

public final class ResourceHolder {
}

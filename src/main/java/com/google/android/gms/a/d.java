/*
 * Wraps any object as an IObjectWrapper binder and unwraps it again. The one-argument factory
 * stores the object in a final field. The unwrapping method returns that field directly for a
 * local d; for any other wrapper it reads, by reflection, the only non-synthetic declared field of
 * its binder's class.
 */
package com.google.android.gms.a;

import android.os.IBinder;

import java.lang.reflect.Field;

public final class d<T> extends b {
    private final T a;

    private d(T t) {
        this.a = t;
    }

    public static <T> a_2 a(T t) {
        return new d<>(t);
    }

    // Unwraps a local wrapper directly, a remote one by reading its single private declared field.
    public static <T> T a(a_2 wrapper) {
        if (wrapper instanceof d) {
            return (T) ((d) wrapper).a;
        }
        IBinder asBinder = wrapper.asBinder();
        Field[] declaredFields = asBinder.getClass().getDeclaredFields();
        Field field = null;
        int i = 0;
        for (Field field2 : declaredFields) {
            if (!field2.isSynthetic()) {
                i++;
                field = field2;
            }
        }
        if (i != 1) {
            // The message reports all declared fields, synthetic ones included: two real fields
            // plus one synthetic fail the check and report 3.
            i = declaredFields.length;
            StringBuilder stringBuilder = new StringBuilder(64);
            stringBuilder.append("Unexpected number of IObjectWrapper declared fields: ");
            stringBuilder.append(i);
            throw new IllegalArgumentException(stringBuilder.toString());
        } else if (!field.isAccessible()) {
            field.setAccessible(true);
            try {
                return (T) field.get(asBinder);
            } catch (NullPointerException e) {
                throw new IllegalArgumentException("Binder object is null.", e);
            } catch (IllegalAccessException e2) {
                throw new IllegalArgumentException("Could not access the field in remoteBinder.", e2);
            }
        } else {
            throw new IllegalArgumentException("IObjectWrapper declared field not private!");
        }
    }
}

/*
 * An immutable run of item indexes from first through first + count - 1.
 */
package com.alritix.android.view.wheel;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class WheelRange
{
    private final int first;
    private final int count;
    
    
    public WheelRange(int aFirst, int aCount)
    {
        first = aFirst;
        count = aCount;
    }
    
    
    public WheelRange()
    {
        // Mask 3 has both bits set, so first and count are both 0, which is an empty range.
        this(0, 0,
                3, 
                null);
    }
    
    
    public WheelRange(int first, int count,
            int defaultMask, DefaultConstructorMarker marker)
    {
        // Bit 1 replaces first with 0, and bit 2 replaces count with 0.
        this((defaultMask & 1) != 0 ? 0 : first, 
                (defaultMask & 2) != 0 ? 0 : count);
    }

    
    public final int getLast()
    {
        // For first 4 and count 3 the last index is 6. With count 0 it is first - 1, so contains
        // is false for every index.
        return first + count - 1;
    }
    
    
    public final boolean contains(int aIndex)
    {
        return (aIndex >= first && aIndex <= getLast());
    }
    
    
    public final int getFirst()
    {
        return first;
    }
    
    
    public final int getCount()
    {
        return count;
    }
}

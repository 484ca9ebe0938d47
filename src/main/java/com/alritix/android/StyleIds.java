/*
 * Gathers attribute ids in one place: one fixed integer, plus aliases copying styleable arrays and
 * indices from another package's generated R class. Each int[] lists a view's declared attributes,
 * and each index constant picks one slot in that array, so an index only means something alongside
 * the array of its own group.
 */
package com.alritix.android;

import com.alritix.android.shrchiuan.R;

public final class StyleIds {
    public static final int layoutItem = 2131427366;
    public static final int[] ScratchView = R.styleable.ScratchView;
    public static final int ScratchView_fillColor = R.styleable.ScratchView_fillColor;
    public static final int ScratchView_fillResource = R.styleable.ScratchView_fillResource;
    public static final int ScratchView_strokeWidth = R.styleable.ScratchView_strokeWidth;
    public static final int ScratchView_threshold = R.styleable.ScratchView_threshold;
    public static final int[] WallBrickView = R.styleable.WallBrickView;
    public static final int WallBrickView_rows = R.styleable.WallBrickView_rows;
    public static final int WallBrickView_columns = R.styleable.WallBrickView_columns;
    public static final int[] WallLayoutStyleable = R.styleable.WallLayout;
    /**
     * These three indices are renamed from their WallLayout_ entries, unlike the other groups.
     */
    public static final int columnsAttr = R.styleable.WallLayout_columns;
    public static final int rowsAttr = R.styleable.WallLayout_rows;
    public static final int spacingAttr = R.styleable.WallLayout_spacing;
    public static final int[] ExtendedEditText = R.styleable.ExtendedEditText;
    public static final int ExtendedEditText_maxLength = R.styleable.ExtendedEditText_maxLength;
}

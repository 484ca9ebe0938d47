package com.alritix.android;

import com.alritix.android.shrchiuan.R;

/**
 * Styleables of the wall and text views, taken from the generated R (res/values/attrs.xml).
 */
public final class StyleIds2 {
    public static final int[] WallBrickView = R.styleable.WallBrickView;
    public static final int WallBrickView_rows = R.styleable.WallBrickView_rows;
    public static final int WallBrickView_columns = R.styleable.WallBrickView_columns;
    public static final int[] WallLayoutStyleable = R.styleable.WallLayout;
    public static final int columnsAttr = R.styleable.WallLayout_columns;
    public static final int rowsAttr = R.styleable.WallLayout_rows;
    public static final int spacingAttr = R.styleable.WallLayout_spacing;
    public static final int[] ExtendedEditText = R.styleable.ExtendedEditText;
    public static final int ExtendedEditText_maxLength = R.styleable.ExtendedEditText_maxLength;
}

package com.alritix.android.view.wall

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TableLayout
import com.alritix.android.StyleIds

class WallLayout : TableLayout {
	private var columns: Int = 0
	private var rows: Int = 0
	// set once the bricks have been sized with a non-zero width and height
	private var needsLayout = false

	private var spacing = 8


	constructor(context: Context, attributes: AttributeSet) : super(context, attributes) {
		readAttributes(context, attributes)
	}


	private fun readAttributes(context: Context, attributes: AttributeSet) {
		val t = context.obtainStyledAttributes(attributes, StyleIds.WallLayoutStyleable)
		// Defaults are 2 columns, 3 rows and 8 px spacing.
		setGrid(t.getInteger(StyleIds.columnsAttr, 2), t.getInteger(StyleIds.rowsAttr, 3))
		setSpacing(t.getDimensionPixelSize(StyleIds.spacingAttr, 8))
		t.recycle()
	}

	private fun layoutBricks(parent: ViewGroup, avgWidth: Int, avgHeight: Int) {
		for (i in 0 until parent.childCount) {
			val extra: Int
			var v = parent.getChildAt(i)
			if (v is WallBrickView) {
				val brick = v
				val params = brick.layoutParams as LinearLayout.LayoutParams
				// Adds one extra pixel of bottom margin whenever spacing is positive.
				extra = if (spacing > 0) 1 else 0

				val rows = brick.brickRows
				val columns = brick.brickColumns

				// A brick spanning several cells also covers the two margins between them: 2 cells
				// of 100 with spacing 8 give 2*100 + 1*16 = 216.
				params.width = columns * avgWidth + (columns - 1) * spacing * 2
				params.height = rows * avgHeight + (rows - 1) * spacing * 2
				params.setMargins(spacing, spacing, spacing, extra + spacing)
				brick.layoutParams = params
			} else if (v is ViewGroup) {
				// Recurses so bricks nested inside rows or other groups are sized too.
				layoutBricks(v, avgWidth, avgHeight)
			}
		}
	}

	/**
	 * Refreshes the whole layout, calculates widths and do everything again.
	 */
	fun refreshLayout() {
		needsLayout = false

		val parent = this.parent as ViewGroup
		val width: Int
		val height: Int

		// Inside a ScrollView the visible area of the scroll view is used instead of the wall's
		// own size.
		if (parent is ScrollView) {
			height = parent.height
			width = parent.width
		} else {
			height = this.height
			width = this.width
		}

		applyBrickSizes(width, height)

		// A zero size means nothing has been measured yet; the flag stays false so onLayout tries
		// again.
		if (width != 0 && height != 0) {
			needsLayout = true
		}
	}

	/**
	 * Applies a specific spacing between the items, both vertically and horizontally.
	 */
	fun setSpacing(spacing: Int) {
		this.spacing = spacing
		// Padding plus each brick's margin makes the outer gap 2*spacing, the same as the gap
		// between bricks.
		setPadding(spacing, spacing, spacing, spacing)
	}

	/**
	 * Sets the amount of bricks that will compose this layout.<br></br>
	 * Note that after changing this, a call to [refreshLayout] is needed.
	 */
	fun setGrid(columns: Int, rows: Int) {
		// Stores the grid only; bricks keep their sizes until refreshLayout runs.
		this.columns = columns
		this.rows = rows
	}

	fun applyBrickSizes(width: Int, height: Int) {
		// Each column has a spacing margin on both sides plus the padding: width 480, spacing 8, 2
		// columns gives (480 - 48) / 2 = 216.
		val avgWidth = (width - spacing * 2 * (columns + 1)) / columns
		val avgHeight = (height - spacing * 2 * (rows + 1)) / rows

		layoutBricks(this, avgWidth, avgHeight)
	}

	/**
	 * Sizes the bricks on each layout pass until a non-zero size has been applied.
	 */
	override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
		super.onLayout(changed, left, top, right, bottom)
		if (!needsLayout) {
			refreshLayout()
		}
	}
}

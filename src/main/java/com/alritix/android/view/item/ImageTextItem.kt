/*
 * Builds a list row with an optional image and up to two lines of text. createView inflates the
 * row, looks up its image, title and subtitle views once and keeps them in an ItemHolder stored as
 * the view's tag. bindView reads that holder back and shows or hides each child according to the
 * item's current fields. Each setter updates a field and then calls notifyListener.
 */
package com.alritix.android.view.item

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.alritix.android.DrawableIds
import com.alritix.android.StyleIds
import com.alritix.android.view.ViewFinder

class ImageTextItem(aId: String, aFirstLine: CharSequence, aSecondLine: CharSequence? = null) : BaseItem(aId) {
    private var firstLine: CharSequence? = null
    private var secondLine: CharSequence? = null
    private var imageResource = 0
    private var firstLineColor = Color.BLACK
    private var secondLineColor = Color.DKGRAY

    /**
     * Going through the setters means construction also calls notifyListener, once for each line.
     */
    init {
        setFirstLine(aFirstLine)
        setSecondLine(aSecondLine)
    }

    override fun createView(parent: ViewGroup, context: Context): View {
        val itemHolder = ItemHolder()
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val view = inflater.inflate(StyleIds.layoutItem, null)
        // Keeping the holder on the tag lets bindView reuse these lookups instead of searching the
        // view tree again.
        view?.tag = itemHolder
        itemHolder.imageView = ViewFinder.INSTANCE.findView(view, DrawableIds.imageView) as ImageView?
        itemHolder.titleView = ViewFinder.INSTANCE.findView(view, DrawableIds.titleView) as TextView?
        itemHolder.subtitleView = ViewFinder.INSTANCE.findView(view, DrawableIds.subtitleView) as TextView?
        return view
    }

    override fun bindView(convertView: View, position: Int) {
        // A null tag skips binding entirely, and each child view is null-checked separately.
        val itemHolder = convertView.tag as ItemHolder?
        if (itemHolder != null) {
            // A resource id of 0 means no image, so the view is GONE and takes no space.
            if (imageResource != 0) {
                itemHolder.imageView?.setImageResource(imageResource)
                itemHolder.imageView?.visibility = View.VISIBLE
            } else {
                itemHolder.imageView?.visibility = View.GONE
            }

            // A null or empty line hides the title. For example, a first line of "" leaves only
            // the subtitle showing.
            if (!firstLine.isNullOrEmpty()) {
                itemHolder.titleView?.text = firstLine
                itemHolder.titleView?.setTextColor(firstLineColor)
                itemHolder.titleView?.visibility = View.VISIBLE
            } else {
                itemHolder.titleView?.visibility = View.GONE
            }

            // The second line defaults to null, so an item built with one line hides the subtitle.
            if (!secondLine.isNullOrEmpty()) {
                itemHolder.subtitleView?.text = secondLine
                itemHolder.subtitleView?.setTextColor(secondLineColor)
                itemHolder.subtitleView?.visibility = View.VISIBLE
            } else {
                itemHolder.subtitleView?.visibility = View.GONE
            }
        }
    }

    fun setFirstLine(firstLine: CharSequence?) {
        this.firstLine = firstLine
        notifyListener()
    }

    fun setFirstLineColor(color: Int) {
        firstLineColor = color
        notifyListener()
    }

    fun setSecondLine(secondLine: CharSequence?) {
        this.secondLine = secondLine
        notifyListener()
    }
}

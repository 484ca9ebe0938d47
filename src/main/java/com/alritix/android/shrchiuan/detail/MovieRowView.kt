/*
 * A labelled row that inflates its own layout into itself and sets its title once from a styled
 * attribute. Callers set the value text or take its TextView directly, for example to render a
 * rating into it.
 */
package com.alritix.android.shrchiuan.detail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.alritix.android.shrchiuan.Styleables
import com.alritix.android.shrchiuan.binding.MovieRowBinding

class MovieRowView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
  /**
   * Passing true attaches the inflated row views as children of this LinearLayout.
   */
  private val binding = MovieRowBinding.inflate(
      context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
      this, true
  )

  fun getValueView(): TextView = binding.textValue

  fun setValue(aValue: String) {
    binding.textValue.text = aValue
  }

  init {
    val attributes = context.obtainStyledAttributes(attrs, Styleables.movieRowView)
    // Index 0 is the first attribute of the styleable. An unset attribute gives null, which leaves
    // the title empty.
    binding.textTitle.text = attributes.getString(0)

    attributes.recycle()
  }
}

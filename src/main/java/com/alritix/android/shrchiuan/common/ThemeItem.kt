/*
 * A list row that shows a title, a light or dark icon chosen from theme, and a radio button set
 * from checked.
 */
package com.alritix.android.shrchiuan.common

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alritix.android.shrchiuan.R
import com.alritix.android.shrchiuan.binding.ThemeItemBinding
import com.alritix.android.shrchiuan.data.ThemeMode
import com.alritix.android.view.item.BaseItem

class ThemeItem(aId: String,
                private val _title: CharSequence,
                private var theme: ThemeMode,
                private var checked: Boolean) : BaseItem(aId) {

    override fun createView(aParent: ViewGroup, aContext: Context): View {
        val inflater = aContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val binding = ThemeItemBinding.inflate(inflater)
        // The binding is stored in the view's tag, so bindView can refill a recycled view without
        // inflating it again.
        binding.root.tag = binding
        return binding.root
    }

    override fun bindView(aConvertView: View, position: Int) {
        val binder = aConvertView.tag
        // Views whose tag holds anything else are left unchanged. Any theme other than Light gets
        // the dark icon.
        if (binder is ThemeItemBinding) {
            binder.textTitle.text = this._title
            binder.imgIcon.setImageResource(if (theme == ThemeMode.Light) R.drawable.icon_light_mode else R.drawable.icon_dark_mode)
            binder.radioButton.isChecked = checked
        }
    }
}

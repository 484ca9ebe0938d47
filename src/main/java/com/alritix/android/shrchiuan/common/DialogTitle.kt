/*
 * Gives dialogs their title text: the fixed kinds look up their string resource when getText is
 * called. DialogTitleString passes id 0 to the base but overrides getText, so that id is never
 * looked up.
 */
package com.alritix.android.shrchiuan.common

import android.content.Context
import com.alritix.android.shrchiuan.R

/**
 * A dialog's title: one of the fixed kinds, whose text is a string resource, or a given text.
 */
open class DialogTitle(private val titleId: Int) {
    open fun getText(context: Context): CharSequence = context.getString(titleId)
}

object ConfirmTitle : DialogTitle(R.string.CONFIRM_TITLE)

object ErrorTitle : DialogTitle(R.string.ERROR_TITLE)

object NoticeTitle : DialogTitle(R.string.NOTICE_TITLE)

class DialogTitleString(private val title: CharSequence) : DialogTitle(0) {
    override fun getText(context: Context): CharSequence = title
}

/*
 * Pairs the string ids of a dialog's two buttons; ConfirmButtons uses the platform's OK and
 * Cancel.
 */
package com.alritix.android.shrchiuan.common

/**
 * A dialog's buttons, as the string resources of its positive and negative button.
 */
open class DialogButtons(val positiveId: Int, val negativeId: Int)

object ConfirmButtons : DialogButtons(android.R.string.ok, android.R.string.cancel)

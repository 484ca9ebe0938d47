/*
 * Keeps one process-wide progress dialog. constructInstance creates the instance only if none
 * exists, and releaseInstance hides it and drops it. Between release and the next construct,
 * instance is null, so callers must check it.
 */
package com.alritix.android.shrchiuan.common

import android.app.ProgressDialog
import android.content.Context

/**
 * The app's modal progress indicator: built at start and released at stop; show puts a
 * non-cancelable progress dialog with the message over the given activity until hide.
 */
class LoadingIndicator private constructor() {
    private var dialog: ProgressDialog? = null

    fun show(aMessage: String, aContext: Context) {
        // Hiding first keeps at most one dialog open; a second show replaces the first.
        hide()
        // No title, an indeterminate spinner, and not cancelable, so the user cannot close it
        // until hide.
        dialog = ProgressDialog.show(aContext, null, aMessage, true, false)
    }

    fun hide() {
        dialog?.dismiss()
        dialog = null
    }

    companion object {
        var instance: LoadingIndicator? = null
            private set

        fun constructInstance() {
            if (instance == null) {
                instance = LoadingIndicator()
            }
        }

        fun releaseInstance() {
            instance?.hide()
            instance = null
        }
    }
}

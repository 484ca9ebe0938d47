/*
 * Builds and shows AlertDialogs from a DialogTitle, whose text is read from the given context,
 * plus a message or a list adapter. showDialog gives both buttons one listener, so the caller
 * tells them apart by the button code. showMessage has a single OK button with no listener, which
 * only closes the dialog. showList closes on an item tap and passes the tapped position.
 */
package com.alritix.android.shrchiuan.common

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.widget.ListAdapter

/**
 * Shows the app's dialogs; each click is handed to onClick with the dialog and the button or item
 * (a list item's position, or DialogInterface.BUTTON_POSITIVE / BUTTON_NEGATIVE); its result is
 * ignored, so the Java click listeners, which return Unit as an Object, fit.
 */
object DialogHelper {
    fun showDialog(aTitle: DialogTitle, aButtons: DialogButtons, aMessage: String, aContext: Context,
                   onClick: (DialogInterface, Int) -> Any?) {
        // One listener object serves both buttons, so both reach the same onClick.
        val listener = DialogInterface.OnClickListener { dialog, which -> onClick(dialog, which) }
        AlertDialog.Builder(aContext)
            .setTitle(aTitle.getText(aContext))
            .setMessage(aMessage)
            .setPositiveButton(aButtons.positiveId, listener)
            .setNegativeButton(aButtons.negativeId, listener)
            .show()
    }

    fun showMessage(aTitle: DialogTitle, aMessage: String, aContext: Context) {
        AlertDialog.Builder(aContext)
            .setTitle(aTitle.getText(aContext))
            .setMessage(aMessage)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    fun showList(aTitle: DialogTitle, aAdapter: ListAdapter, aContext: Context,
                 onClick: (DialogInterface, Int) -> Any?) {
        AlertDialog.Builder(aContext)
            .setTitle(aTitle.getText(aContext))
            .setAdapter(aAdapter) { dialog, which -> onClick(dialog, which) }
            .show()
    }
}

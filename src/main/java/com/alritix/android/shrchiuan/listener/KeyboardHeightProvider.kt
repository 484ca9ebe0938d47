/*
 * Measures the soft keyboard with an invisible popup that has zero width, full height, and resizes
 * with the input method. Each global layout of the popup's content triggers a new measurement. The
 * height and orientation are then passed to a weakly held SizeChangeListener. show does nothing
 * until the parent view has a window token, and detach drops the listener and dismisses the popup.
 */
package com.alritix.android.shrchiuan.listener

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import com.alritix.android.shrchiuan.R
import java.lang.ref.WeakReference

/**
 * The keyboard height provider, this provider will just provide the basic
 * soft-input-keyboard height
 */
class KeyboardHeightProvider internal constructor(activity: Activity) : PopupWindow(activity) {

    /**
     * Weak references keep the popup from holding the activity or its listener alive. Once the
     * listener is collected, notifications stop.
     */
    private val activityRef: WeakReference<Activity> = WeakReference(activity)
    private var listener: WeakReference<SizeChangeListener>? = null

    private val contentView: View?
    private val parentView: View

    private var portraitKeyboardHeight: Int = 0
    private var landscapeKeyboardHeight: Int = 0

    /**
     * Reads 0 (ORIENTATION_UNDEFINED) once the activity is gone. That value is not portrait, so
     * the measurement is stored in the landscape slot.
     */
    private val orientation: Int
        get() = this.activityRef.get()?.resources?.configuration?.orientation ?: 0

    init {
        val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        contentView = inflater.inflate(R.layout.popupwindow, null, false)
        parentView = activity.findViewById<View>(android.R.id.content)!!

        setContentView(contentView)

        // ADJUST_RESIZE shrinks the popup's window when the keyboard opens, which moves the bottom
        // of the visible frame measured below.
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
        width = 0
        height = WindowManager.LayoutParams.MATCH_PARENT

        contentView?.viewTreeObserver?.addOnGlobalLayoutListener {
            this.measureKeyboardHeight()
        }
    }

    private fun notifyHeightChanged(height: Int, orientation: Int) {
        val listeners = this.listener
        if (listeners != null) {
            val listener = listeners.get()
            listener?.onSizeChanged(height, orientation)
        }
    }

    private fun measureKeyboardHeight() {
        val screenSize = Point()
        activityRef.get()?.windowManager?.defaultDisplay?.getSize(screenSize)

        val rect = Rect()
        contentView?.getWindowVisibleDisplayFrame(rect)
        val orientation = this.orientation

        // the part of the screen below the visible frame is covered by the keyboard
        val realHeightCouldInclude = screenSize.y - rect.bottom
        val keyboardHeight: Int

        if (realHeightCouldInclude == 0) {
            keyboardHeight = 0
        }
        else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            portraitKeyboardHeight = realHeightCouldInclude
            keyboardHeight = portraitKeyboardHeight
        }
        else {
            landscapeKeyboardHeight = realHeightCouldInclude
            keyboardHeight = landscapeKeyboardHeight
        }

        notifyHeightChanged(keyboardHeight, orientation)
    }

    fun show() {
        // Skips when the popup is already showing or the parent has no window token yet, so early
        // calls do nothing instead of failing.
        if (!isShowing && (parentView.windowToken != null)) {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0)
        }
    }

    fun setListener(listener: SizeChangeListener?) {
        this.listener = if (listener != null) WeakReference(listener) else null
    }

    fun detach() {
        // The listener is cleared first, so dismissing triggers no further notifications to it.
        listener = null
        dismiss()
    }

    companion object {
        private const val TAG = "sample_KeyboardHeightProvider"

        /**
         * Lets GlobalLayoutListener reach the private measurement.
         */
        @JvmStatic
        fun onLayoutChanged(provider: KeyboardHeightProvider) = provider.measureKeyboardHeight()
    }
}

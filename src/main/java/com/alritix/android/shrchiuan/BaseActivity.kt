/*
 * Base for the app's activities. onCreate picks the dark or light theme from ConfigureSetting,
 * registers the activity with ActivityStack, and wraps the view from createContentView in an
 * ExtendedFrameLayout that becomes the content view. That wrapper is disabled while any animation
 * reported through the listener callbacks runs, and the soft keyboard is hidden for it on start
 * and destroy. Subclasses get helpers for dialogs, permission requests and a network check.
 */
package com.alritix.android.shrchiuan

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import com.b.a.b
import com.alritix.android.app.ActivityProvider
import com.alritix.android.app.ActivityStack
import com.alritix.android.shrchiuan.common.DialogButtons
import com.alritix.android.shrchiuan.common.DialogHelper
import com.alritix.android.shrchiuan.common.DialogTitle
import com.alritix.android.shrchiuan.common.NoticeTitle
import com.alritix.android.shrchiuan.data.ConfigureSetting
import com.alritix.android.shrchiuan.data.ThemeMode
import com.alritix.android.utils.ContextExtensionsKt.getColor
import com.alritix.android.view.ExtendedFrameLayout
import com.alritix.util.AppUtils

abstract class BaseActivity : FragmentActivity(), Animation.AnimationListener,
    ActivityProvider {
    /**
     * Set in onCreate before createContentView is called, so it is initialized for onStart,
     * onDestroy and the animation callbacks even when the subclass returns no view.
     */
    protected lateinit var _contentView: ExtendedFrameLayout
    /**
     * Number of animations started but not yet ended; the content view is re-enabled only when
     * this drops to zero or below.
     */
    private var m_iAnimationCount = 0
    private var m_oPermissionRequester: b? = null


    ////////////////////////////////////////////////////////////////////////////////////

    override fun getCurrentActivity(): Activity? = this

    protected abstract fun createContentView(parent: ViewGroup): View?


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The theme is set before any view is built, so the wrapper and the subclass view are
        // created with it.
        val config = ConfigureSetting.getInstance()
        if (config?.theme == ThemeMode.Dark) {
            setTheme(R.style.CustomThemeDark)
        } else {
            setTheme(R.style.CustomThemeLight)
        }

        ActivityStack.getInstance()?.pushActivity(this)

        _contentView = ExtendedFrameLayout(this)
        _contentView.setBackgroundColor(getColor(this, R.color.BACKGROUND_COLOR))

        val contentView: View? = createContentView(_contentView)
        // With a null view, setContentView is skipped and the wrapper is never attached.
        if (null != contentView) {
            _contentView.addView(contentView)

            _contentView.setFadingEdgeLength(0)
            _contentView.setVerticalFadingEdgeEnabled(false)

            _contentView.setFocusable(true)
            _contentView.setFocusableInTouchMode(true)

            setContentView(_contentView)
        }
    }


    override fun onDestroy() {
        super.onDestroy()

        // Pairs with the push in onCreate so the stack drops this activity.
        ActivityStack.getInstance()?.removeActivity(this)
        AppUtils.hideSoftInput(this, _contentView)
        m_oPermissionRequester = null
    }


    override fun onLowMemory() {
        super.onLowMemory()
        System.gc()
    }


    override fun onAnimationStart(animation: Animation) {
        m_iAnimationCount++

        // first time
        if (1 == m_iAnimationCount) {
            _contentView.isEnabled = false
        }
    }

    override fun onAnimationRepeat(animation: Animation) {
        // nothing to do
    }

    override fun onAnimationEnd(animation: Animation) {
        m_iAnimationCount--

        // all animation end
        if (m_iAnimationCount <= 0) {
            _contentView.isEnabled = true
        }
    }


    override fun onStart() {
        super.onStart()
        applyContentStyle()
    }


    protected fun showDialog(
        aType: DialogTitle, aStyle: DialogButtons, aMessage: String,
        aClicked: (DialogInterface, Int) -> Unit
    ) {
        DialogHelper.showDialog(aType, aStyle, aMessage, this@BaseActivity, aClicked)
    }


    protected fun showMessage(aType: DialogTitle, aMessage: String) {
        DialogHelper.showMessage(aType, aMessage, this@BaseActivity)
    }


    protected fun requestAppPermissions(
        permissions: Array<String>,
        onRequest: ((Boolean) -> Unit)?
    ) {
        // Each call replaces any earlier requester. The observable returned for these permissions
        // is subscribed with a GrantCallback wrapping onRequest.
        m_oPermissionRequester = b(this)
        m_oPermissionRequester?.b(*permissions)?.subscribe(GrantCallback(onRequest))
    }


    protected fun ensureInternetConnection(aShowDialogIfFailed: Boolean): Boolean {
        val bConnected = AppUtils.isNetworkAvailable(this)
        // With no connection, the notice is shown as a message dialog when asked for, otherwise as
        // a short toast. The connection state is returned either way.
        if (!bConnected) {
            if (aShowDialogIfFailed) {
                showMessage(
                    NoticeTitle,
                    getString(R.string.INTERNET_DISCONNECTION_CAPABILITY_NOTICE)
                )
            } else {
                Toast.makeText(this, R.string.INTERNET_DISCONNECTION_CAPABILITY_NOTICE, Toast.LENGTH_SHORT).show()
            }
        }

        return bConnected
    }


    protected fun getShrChiuanApplication(): ShrChiuanApplication {
        return application as ShrChiuanApplication
    }


    /**
     * hides the soft keyboard for the content view
     */
    protected fun applyContentStyle() {
        AppUtils.hideSoftInput(this@BaseActivity, _contentView)
    }
}

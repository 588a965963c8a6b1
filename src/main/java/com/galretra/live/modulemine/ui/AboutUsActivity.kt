/*
 * Shows the app version and reveals the current user's uid after ten taps on the logo inside one
 * five-second window. Each tap calls scheduleReset, which counts the tap and, on the first tap of
 * a window, posts a delayed task that zeroes the count. Once the count reaches ten, the pending
 * task is cancelled, the uid is written and the logo listener is removed.
 */
package com.galretra.live.modulemine.ui

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.galretra.live.base.base.BaseAppCompatActivity
import app.util.isNotEmpty
import app.dialog.StatusBarTint
import app.live.core.profile.LayoutRes
import app.profile.StringRes
import app.profile.ViewIds
import app.common.AppInfoUtils
import app.data.store.UserInfoStore

/**
 * @Description 关于我们
 */
@Route(path = "/mine/setting_about")
class AboutUsActivity : BaseAppCompatActivity() {

    private val resetDelayMillis = 5000
    /**
     * Created lazily on the first tap, which runs on the main thread, so the no-argument Handler
     * binds to that thread's looper and the reset task runs there.
     */
    private val handler by lazy {
        Handler()
    }
    /**
     * Non-null while a counting window is open; the task clears itself and the count when it
     * fires.
     */
    private var resetTask: Runnable? = null

    private var clickCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_about_us)
        StatusBarTint.applyStatusBarPadding(this, findViewById<View>(ViewIds.iToolbar))
        StatusBarTint.setDarkMode(this)

        findViewById<TextView>(ViewIds.tv_version).let {
            it.text = getString(
                StringRes.about_yseek_text_1,
                AppInfoUtils.getVersionName(this)
            )
        }

        findViewById<View>(ViewIds.iv_logo).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {

                scheduleReset()
                // Example: taps one to nine within five seconds return here, and the tenth makes
                // clickCount 10 and falls through.
                if (clickCount < 10) {
                    return
                }
                cancelReset()
                findViewById<TextView>(ViewIds.tv_uid).let {
                    it.text = "${
                        UserInfoStore.getCurrentUser()?.uid
                    }"
                }
                // Removing the listener stops further counting once the uid is shown.
                v.setOnClickListener(null)
            }
        })

        // The extra view stays hidden unless the channel string is non-empty.
        if (AppInfoUtils.getChannel(this).isNotEmpty()) {
            findViewById<View>(ViewIds.tv_whatapp).visibility = View.VISIBLE
        }
    }

    private fun scheduleReset() {
        // The first tap of a window counts itself and arms the reset; later taps only increment
        // until the task runs.
        if (resetTask == null) {
            resetTask = object : Runnable {
                override fun run() {
                    clickCount = 0
                    resetTask = null
                }
            }
            clickCount++
            handler.postDelayed(resetTask, resetDelayMillis.toLong())
        } else {
            clickCount++
        }
    }

    private fun cancelReset() {
        if (resetTask != null) {
            handler.removeCallbacks(resetTask)
        }
    }
}

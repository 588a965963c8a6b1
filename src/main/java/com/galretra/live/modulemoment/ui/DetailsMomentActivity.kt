/*
 * Hosts a moments content fragment under a toolbar. The screen sets up its toolbar and status bar,
 * then asks ARouter for the fragment at /moment/content. It passes on the base_uid extra as an int
 * argument, using 0 when the extra is absent, and places the fragment in the content container.
 */
package com.galretra.live.modulemoment.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.galretra.live.base.base.BaseAppCompatActivity
import app.dialog.StatusBarTint
import app.live.module.moment.R
import com.galretra.live.base.widget.IToolbar

@Route(path = "/moment1/details_moment")
class DetailsMomentActivity() : BaseAppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.moment_details_actvitiy_layout)
        StatusBarTint.applyStatusBarPadding(this, findViewById<IToolbar>(R.id.iToolbar))
        StatusBarTint.setDarkMode(this)
        // For a fragment route, ARouter's navigation() returns an instance instead of opening a
        // screen. The cast throws if anything else comes back.
        val fragment = ARouter.getInstance().build("/moment/content").withInt("base_uid", intent.getIntExtra("base_uid", 0)).navigation() as Fragment
        val beginTransaction = supportFragmentManager.beginTransaction()
        // This runs on every onCreate, including after the activity is recreated, so a new
        // fragment instance takes the container each time.
        beginTransaction.replace(R.id.content, fragment)
        beginTransaction.show(fragment)
        beginTransaction.commit()
    }
}

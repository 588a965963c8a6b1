/*
 * Lets the user send a complaint: the create button first checks that a radio option is chosen,
 * then submits a report with the typed text and closes the screen. The selected option only gates
 * submission; the request carries the fixed values "0" and "3" plus the text from the edit field.
 */
package com.galretra.live.modulemine.ui

import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.galretra.live.base.base.BaseAppCompatActivity
import com.galretra.live.base.widget.IToolbar
import com.galretra.live.modulemine.widget.EditViewWithDel
import app.dialog.StatusBarTint
import app.live.core.profile.LayoutRes
import app.profile.StringRes
import app.profile.ViewIds
import app.util.toastActivity
import app.account.api.AccountRepository
import app.callback.LoginAwareCallback

@Route(path = "/mine/complaints")
class ComplaintsActivity : BaseAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_complaints)
        StatusBarTint.applyStatusBarPadding(this, findViewById<IToolbar>(ViewIds.top))
        StatusBarTint.setDarkMode(this)
        findViewById<TextView>(ViewIds.btn_create).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                // -1 is the RadioGroup value for no checked button, so the user gets a toast and
                // nothing is sent.
                if (findViewById<RadioGroup>(ViewIds.rb_item).checkedRadioButtonId == -1) {
                    this@ComplaintsActivity.toastActivity(
                        getString(StringRes.persion_complaints)
                    )
                } else {
                    AccountRepository.INSTANCE.submitReport(
                        "0", "3", findViewById<EditViewWithDel>(ViewIds.searchEdit).text.toString(),
                        object : LoginAwareCallback<String>() {
                            override fun onStart() {}
                            override fun onSuccess(r: String) {}
                            // The toast and finish sit in onFinish, with onSuccess left empty, so
                            // the screen closes whenever the callback reports completion rather
                            // than only on success.
                            override fun onFinish() {
                                super.onFinish()
                                this@ComplaintsActivity.toastActivity(
                                    getString(StringRes.person_successful)
                                )
                                finish()
                            }
                        }
                    )
                }
            }
        })
    }
}

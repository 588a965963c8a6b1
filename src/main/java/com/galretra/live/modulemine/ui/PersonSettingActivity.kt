/*
 * Shows the profile settings screen, where rows open the privacy and terms pages through the
 * "/web/web" route, a rating dialog, and a manual version check. checkUpdate fetches an
 * UpdateVersion from AppApi and compares it with the installed version code. It uses the KvStore
 * key "sp_updata_time" so that an automatic, non-forced prompt appears only once per getNowDay
 * value. onLogout asks for confirmation, then stops the media objects and routes to login.
 * thirdPartyLogin is set in initView from the stored user and later read by onLogout, so initView
 * must run first.
 */
package com.galretra.live.modulemine.ui

import com.orhanobut.logger.Logger
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.widget.TextView
import app.callback.LoginAwareCallback
import app.dialog.ExternalIntents
import app.dialog.StatusBarTint
import app.dialog.DialogHelper
import app.remote.api.AppApi
import app.data.store.UserInfoStore
import app.ui.base.ViewModelFactory
import app.ui.base.ActivityStack
import app.util.toastActivity
import app.util.toastActivityRes
import app.network.NetworkClient
import app.common.net.BaseResponse
import app.common.KvStore
import app.manager.ServiceLocator
import app.diamonds.BR
import app.live.core.mine.R
import app.mine.ui2.ServiceViewModel
import app.dialog2.CommonDialog
import app.listener.ClickCallback
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.galretra.live.base.base.BaseActivity
import com.galretra.live.base.data.model.UpdateVersion
import com.galretra.live.base.utils.getNowDay
import com.galretra.live.base.widget.IToolbar

@Route(path = "/mine/setting")
class PersonSettingActivity : BaseActivity<ServiceViewModel>() {

    /**
     * True only when a current user exists and its loginSystem equals 16; false otherwise,
     * including when no user is stored.
     */
    var thirdPartyLogin = false

    override fun initView() {
        super.initView()
        val toolbar = findViewById<IToolbar>(R.id.tl_person_title)
        StatusBarTint.applyStatusBarPadding(this, toolbar)
        StatusBarTint.setDarkMode(this)
        val info = UserInfoStore.getCurrentUser()
        thirdPartyLogin = info != null && info.loginSystem == 16
        findViewById<View>(R.id.cl_persion_privacy).setOnClickListener {
            // Both legal rows open the same web route and differ only in the web_url extra.
            ARouter.getInstance().build("/web/web")
                .withString("web_url", "https://www.sampleapp.example/pages/Privacy_Policy.html?app=sampleapp")
                .navigation()
        }
        findViewById<View>(R.id.cl_terms_service).setOnClickListener {
            ARouter.getInstance().build("/web/web")
                .withString("web_url", "https://www.sampleapp.example/pages/terms_and_conditions.html?app=sampleapp")
                .navigation()
        }
        findViewById<View>(R.id.cl_rate_app).setOnClickListener {
            DialogHelper.INSTANCE.showRatingDialog(this)
        }
        findViewById<View>(R.id.cl_update).setOnClickListener {
            // Passing true marks the check as user-started, so the daily throttle is skipped and
            // failures or an up-to-date result are toasted.
            checkUpdate(true)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_person_setting
    }

    override fun getBindingParams(): ViewModelFactory<ServiceViewModel> {
        return ViewModelFactory(obtainViewModel(ServiceViewModel::class.java))
    }

    override fun getVariableId(): Int {
        return BR.viewModel
    }

    /**
     * With isByUser false the check stays silent unless an update dialog is shown. The showLoading
     * here is paired with dismissLoading in the callback's onComplete.
     */
    fun checkUpdate(isByUser: Boolean) {
        showLoading()
        val api = NetworkClient.instance.getService(AppApi::class.java)!!
        api.version().enqueue(object : LoginAwareCallback<UpdateVersion>() {
            override fun onFailure(call: retrofit2.Call<BaseResponse<UpdateVersion>>, throwable: Throwable) {
                // Calls super first so LoginAwareCallback's own failure handling still runs before
                // the toast and log.
                super.onFailure(call, throwable)
                // A null message still produces a toast, with empty text.
                if (isByUser) this@PersonSettingActivity.toastActivity(throwable.message ?: "")
                Logger.e(throwable.message.toString())
            }

            override fun onComplete() {
                dismissLoading()
            }

            override fun onSuccess(version: UpdateVersion) {
                // Only a strictly higher server version counts; for example, server 42 against
                // installed 42 goes to the else branch.
                if (version.version > ExternalIntents.getVersionCode(this@PersonSettingActivity)) {
                    // Returns early only for an automatic, non-forced check whose stored day is at
                    // or after the current getNowDay value. A user check or a forced update always
                    // passes.
                    if (!isByUser && !version.force &&
                        KvStore.getLong("sp_updata_time") >= getNowDay()) return
                    // Stamped before the dialog is built, so a prompt that is later dismissed
                    // still counts for today.
                    KvStore.putLong("sp_updata_time", getNowDay())
                    val commonBuilder = CommonDialog.CommonBuilder(this@PersonSettingActivity)
                    commonBuilder.setTitle(getString(R.string.updata_version_dialog_title))
                    commonBuilder.setMessage(getString(R.string.updata_version_dialog_content, version.summary))
                    // A forced update gets no cancel button and cannot be dismissed by back or an
                    // outside touch, which leaves confirm as the only exit.
                    if (!version.force) {
                        commonBuilder.setCancel(getString(R.string.base_cancel))
                    } else {
                        commonBuilder.setCancelable2(false)
                        commonBuilder.setCanceledOnTouchOutside2(false)
                    }
                    commonBuilder.setConfirm(getString(R.string.updata_version_dialog_update), object : ClickCallback {
                        override fun onClick(view: View): Boolean {
                            // A URL without ".apk" is opened with ACTION_VIEW. For a forced update
                            // the app then exits, so the old version does not keep running.
                            if (!version.url.contains(".apk")) {
                                val intent = Intent(Intent.ACTION_VIEW)
                                intent.setData(Uri.parse(version.url))
                                startActivity(intent)
                                if (version.force) ActivityStack.getInstance().exitApp()
                            }
                            return true
                        }
                    })
                    val dialog = commonBuilder.createDialog()
                    // Looked up after createDialog. If the view is not found, the ?. skips the
                    // gravity change and the dialog still shows.
                    val contentView = commonBuilder.findView<TextView>(R.id.tv_dialog_common_content) as TextView?
                    contentView?.gravity = Gravity.START
                    dialog.show()
                } else {
                    if (isByUser) this@PersonSettingActivity.toastActivityRes(R.string.updata_version_not_download)
                    Logger.i("不用更新")
                }
            }
        })
    }

    /**
     * Cancel only closes the dialog. Confirm stops the recorder, player and sender, then opens
     * login with had_bind_relogin set to the negation of thirdPartyLogin.
     */
    fun onLogout(view: View) {
        val dialogBuilder = CommonDialog.CommonBuilder(this)
        dialogBuilder.setMessage(getString(R.string.persion_dialog_loginout))
        dialogBuilder.setCancelWithListener(getString(R.string.person_cancel), object : ClickCallback {
            override fun onClick(view: View): Boolean { return true }
        })
        dialogBuilder.setConfirm(getString(R.string.person_confirm), object : ClickCallback {
            override fun onClick(view: View): Boolean {
                // Each ?. call skips a member that ServiceLocator holds as null.
                ServiceLocator.instance.recorder?.onCancel()
                ServiceLocator.instance.player?.reset()
                ServiceLocator.instance.sender?.disconnect()
                ARouter.getInstance().build("/login/login")
                    .withBoolean("had_bind_relogin", !thirdPartyLogin)
                    .navigation()
                return true
            }
        })
        dialogBuilder.show()
    }
}

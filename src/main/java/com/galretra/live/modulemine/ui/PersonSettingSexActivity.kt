/*
 * Lets the user pick a gender from two rows, with the view model's toggleState.dnd and
 * toggleState.notify mirroring the choice. observeLiveData seeds the flags from the stored user
 * and wires the row clicks. updateGender sends the change, then updates the flags and the stored
 * user and finishes the screen.
 */
package com.galretra.live.modulemine.ui

import androidx.constraintlayout.widget.ConstraintLayout
import app.callback.LoginAwareCallback
import app.dialog.StatusBarTint
import app.data.store.UserInfoStore
import app.ui.base.ViewModelFactory
import app.util.toastActivity
import app.diamonds.BR
import app.live.core.mine.R
import app.account.api.AccountRepository
import app.mine.ui2.SettingsViewModel
import com.alibaba.android.arouter.facade.annotation.Route
import com.galretra.live.base.base.BaseActivity
import com.galretra.live.base.data.model.UserInfo
import com.galretra.live.base.widget.IToolbar

@Route(path = "/mine/setting_sex")
class PersonSettingSexActivity : BaseActivity<SettingsViewModel>() {

    override fun initView() {
        super.initView()
        val toolbar = findViewById<IToolbar>(R.id.tl_persion_title)
        StatusBarTint.applyStatusBarPadding(this, toolbar)
        StatusBarTint.setDarkMode(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_person_setting_sex
    }

    override fun getBindingParams(): ViewModelFactory<SettingsViewModel> {
        return ViewModelFactory(obtainViewModel(SettingsViewModel::class.java))
    }

    override fun getVariableId(): Int {
        return BR.viewModel
    }

    override fun observeLiveData() {
        super.observeLiveData()
        val info = UserInfoStore.getCurrentUser()
        // A stored gender of 1 sets dnd. Any other value, or no user, sets notify instead, so
        // exactly one flag is true.
        if ((info?.gender ?: 0) == 1) {
            viewModel?.toggleState!!.dnd = true
            viewModel?.toggleState!!.notify = false
        } else {
            viewModel?.toggleState?.notify = true
            viewModel?.toggleState?.dnd = false
        }
        // cl_girl sends 0 and cl_boy sends 1. Clicking the row whose flag is already set does
        // nothing, so no request goes out for an unchanged choice.
        findViewById<ConstraintLayout>(R.id.cl_girl).setOnClickListener {
            if (!viewModel?.toggleState!!.notify) {
                updateGender(0)
            }
        }
        findViewById<ConstraintLayout>(R.id.cl_boy).setOnClickListener {
            if (!viewModel?.toggleState!!.dnd) {
                updateGender(1)
            }
        }
    }

    /**
     * The gender is sent as a string in the third argument, and the other fields are empty. On
     * success the flags follow the same mapping as observeLiveData; for example, gender 1 gives
     * dnd true and notify false.
     */
    fun updateGender(gender: Int) {
        showLoading()
        AccountRepository.INSTANCE.updateUserInfo("", "", gender.toString(), "", object : LoginAwareCallback<UserInfo>() {
            override fun onComplete() {
                dismissLoading()
            }

            override fun onSuccess(userInfo: UserInfo) {
                this@PersonSettingSexActivity.toastActivity(getString(R.string.person_successful))
                val currentUser = UserInfoStore.getCurrentUser()
                if (gender == 0) {
                    viewModel?.toggleState!!.dnd = false
                    viewModel?.toggleState!!.notify = true
                    // The stored user is updated from the requested value, not from the response.
                    currentUser?.gender = 0
                } else {
                    viewModel?.toggleState!!.dnd = true
                    viewModel?.toggleState!!.notify = false
                    currentUser?.gender = 1
                }
                if (currentUser != null) UserInfoStore.saveUser(currentUser)
                finish()
            }
        })
    }
}

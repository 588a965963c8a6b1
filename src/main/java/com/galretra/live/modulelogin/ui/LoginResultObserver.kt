package com.galretra.live.modulelogin.ui

import android.app.Activity
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.galretra.live.modulelogin.data.model.LoginResultModel
import app.login.session.SessionManager
import app.ui.base.ActivityStack

class LoginResultObserver(private val signInScreen: Activity) : Observer<LoginResultModel> {
    override fun onChanged(loginModel: LoginResultModel) {
        SessionManager.saveSession(loginModel)
        // The sign-in screen closes once main has arrived, so back from main leaves the app.
        ARouter.getInstance().build("/main/main").navigation(signInScreen, object : NavCallback() {
            override fun onArrival(postcard: Postcard?) {
                ActivityStack.getInstance().finishActivity(signInScreen)
            }
        })
    }
}

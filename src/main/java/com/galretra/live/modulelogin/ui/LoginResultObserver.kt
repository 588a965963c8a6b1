/*
 * Handles a successful login: saves it as the session, opens the main route, then asks the
 * activity stack to finish the current activity.
 */
package com.galretra.live.modulelogin.ui

import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.galretra.live.modulelogin.data.model.LoginResultModel
import app.login.session.SessionManager
import app.ui.base.ActivityStack

object LoginResultObserver : Observer<LoginResultModel> {
    override fun onChanged(loginModel: LoginResultModel) {
        SessionManager.saveSession(loginModel)
        ARouter.getInstance().build("/main/main").navigation()
        // the sign-in screen goes, so back from main leaves the app
        ActivityStack.getInstance().finishActivity()
    }
}

/*
 * Logs each activity's creation and destruction by class name and keeps the shared ActivityStack
 * in step: an activity is pushed when created and removed when destroyed. BaseApp registers this
 * on the Application, so each activity created afterwards is tracked.
 */
package com.galretra.live.base.base

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.ui.base.ActivityStack
import com.orhanobut.logger.Logger

class ActivityLifecycleLogger : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        val componentName = activity.componentName
        Logger.d("进入 activity   " + componentName.className)
        //加入栈
        ActivityStack.getInstance().push(activity)
    }

    /**
     * The other lifecycle stages are deliberately ignored.
     */
    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {
        val componentName = activity.componentName
        Logger.d("退出 activity   " + componentName.className)
        //出栈
        ActivityStack.getInstance().remove(activity)
    }
}

/*
 * Sends a heartbeat through HeartbeatClient when the service is created and again on each tick of
 * a lifecycle-bound Interval, started at the end of onCreate and stopped in onDestroy. Each tick
 * may also show a one-time rating dialog and, from tick 3 on, calls dispatchCall.
 */
package com.galretra.live.modulemain.service

import androidx.lifecycle.LifecycleService
import app.dialog.DialogHelper
import app.ui.base.ActivityStack
import app.session.api.HeartbeatClient
import app.call.dispatch.CallDispatcher
import app.common.AppInfoUtils
import app.common.KvStore
import com.galretra.live.base.base.BaseApp
import com.galretra.live.base.timer.Interval
import app.log.Logger
import java.util.concurrent.TimeUnit

/**
 * 负责应用前后台心跳包的发送
 */
class HeartbeatService : LifecycleService() {

    private val pulseManager by lazy {
        HeartbeatClient()
    }
    private var heartbeatSender: CallDispatcher? = null
    private val heartbeatInterval: Interval by lazy {
        Interval(30L, TimeUnit.SECONDS, 0L).apply { 
            bindLifecycle(this@HeartbeatService)
        }
    }

    // 计时达到 3 次及以上后才通过 heartbeatSender 发送
    private fun sendHeartbeatIfDue(elapsed: Long) {
        // Returns while heartbeatSender is unset or the tick value is below 3, so ticks 0, 1 and 2
        // dispatch nothing.
        if (null == heartbeatSender || elapsed < 3) return
        Logger.log("进入  aiB")
        Logger.log("进入  aiB")
        heartbeatSender!!.dispatchCall()
    }
    override fun onCreate() {
        super.onCreate()
        // The first heartbeat goes out at once instead of waiting for the first tick.
        pulseManager.sendHeartbeat()
        heartbeatSender = CallDispatcher()
        heartbeatInterval.onTick {
            Logger.log("发送心跳包   $it")
            pulseManager.sendHeartbeat()

            if (!KvStore.getBoolean("is_to_dialog") && it > 6 && AppInfoUtils.isAppInForeground(BaseApp.getApplication())) {
                // The flag is stored before the dialog is shown, so later ticks skip it even when
                // no activity is current.
                KvStore.putBoolean("is_to_dialog",true)
                ActivityStack.getInstance().currentActivity()?.let { act ->
                    DialogHelper.INSTANCE.showRatingDialog(act)
                }
            }
            sendHeartbeatIfDue(it)
        }
        heartbeatInterval.start()
    }

    override fun onDestroy() {
        heartbeatInterval.stop()
        super.onDestroy()
    }
}

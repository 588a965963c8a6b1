/*
 * Shows the recharge-success screen. Tapping the OK text posts an event on the "pay_successful"
 * LiveEventBus channel, so other screens can react to the completed payment. It then calls the
 * app's ActivityStack to finish an activity.
 */
package com.galretra.live.moduleRecharge.ui

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.jeremyliao.liveeventbus.LiveEventBus
import app.ui.base.ActivityStack
import app.dialog.StatusBarTint
import app.diamonds.LayoutIds
import app.diamonds.ViewIds

/**
 * 充值成功
 */
@Route(path = "/recharge/Recharge_success")
class RechargeSucessActivity:AppCompatActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_recharge_sucess)
        var ll_top = findViewById<LinearLayout>(ViewIds.ll_top)
        StatusBarTint.applyStatusBarPadding(this, ll_top)
        findViewById<TextView>(ViewIds.tv_ok).setOnClickListener{
            notifyPaySuccess()
        }

    }


    private fun notifyPaySuccess(){
        val title = "pay_successful"
        // Any observer registered under the same "pay_successful" key receives the payload 0.
        // postOrderly keeps the order of posts.
        LiveEventBus.get<Any>(title).postOrderly(0)
        ActivityStack.getInstance().finishActivity()
    }


}

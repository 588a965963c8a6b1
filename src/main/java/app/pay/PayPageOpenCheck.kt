/*
 * PayWebActivity counts as open while the activity stack holds any activity with that simple class
 * name.
 */
package app.pay

import app.call.FeatureFlag
import app.ui.base.ActivityStack
import com.galretra.live.moduleweb.ui.PayWebActivity

/**
 * 检查了充值页面是否没关
 */
class PayPageOpenCheck : FeatureFlag {
    override fun isEnabled(): Boolean {
        return ActivityStack.getInstance().hasActivity(PayWebActivity::class.java.simpleName)
    }
}

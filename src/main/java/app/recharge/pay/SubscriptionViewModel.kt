/*
 * Extends SubscribeViewModel with bindable user subscription state and a subscribe action that
 * runs the inherited actions' finishCallback. Reassigning userInfo recomputes expireDate, and both
 * notify data binding.
 */
package app.recharge.pay

import com.galretra.live.base.data.model.UserInfo
import app.data.store.UserInfoStore
import app.dialog.DisplayFormatter
import app.diamonds.BR
import androidx.databinding.BaseObservable

class SubscriptionViewModel : SubscribeViewModel() {

    /** 用户状态 */
    val userState by lazy { UserState() }

    /** 订阅相关操作 */
    val actions2 by lazy { SubscriptionActions() }

    /**
     * 订阅操作集合
     */
    inner class SubscriptionActions {
        val onSubscribe: () -> Unit = {
            actions.finishCallback()
        }
    }

    /**
     * 用户状态模型
     *  - userInfo  ：用户信息对象（UserInfo?），默认从 [UserInfoStore] 获取
     *  - expireDate：用户订阅到期时间（字符串格式）
     */
    inner class UserState : BaseObservable() {

        /**
         * The initializer does not run the setter, so expireDate stays empty until userInfo is
         * assigned again.
         */
        var userInfo: UserInfo? = UserInfoStore.getCurrentUser()
            set(value) {
                field = value
                // Without valid subsInfo, expireDate is cleared.
                if (value != null && value.subsInfo?.isValid == true) {
                    // Example: a valid subsInfo gives expireDate the formatted endDate; a null
                    // user or invalid subsInfo gives an empty string.
                    value.subsInfo?.let { info ->
                        expireDate = DisplayFormatter.formatTime(info.endDate)
                    }
                } else {
                    expireDate = ""
                }
                notifyPropertyChanged(BR.userInfo)
            }

        var expireDate: String = ""
            set(value) {
                field = value
                notifyPropertyChanged(BR.expireDate)
            }
    }

}

/*
 * Exposes wallet and user state for data binding: refreshAction sets coinCount to 1, and UserState
 * reads the current user from UserInfoStore when it is first accessed.
 */
package app.recharge.pay

import app.data.store.UserInfoStore
import app.diamonds.BR
import com.galretra.live.base.data.model.UserInfo
import androidx.databinding.BaseObservable
import app.livedata.EventLiveData

class UserViewModel: SubscribeViewModel() {
    val walletStates  by lazy { WalletStates() }
    val userState  by lazy { UserState() }

    init {
        // Built here but never stored or invoked
        val giftAction = {
            walletStates.giftCount.value = 1
        }
    }

    val refreshAction = {
        walletStates.coinCount.value = 1
    }

    inner class WalletStates {
        val giftCount by lazy { EventLiveData<Int>() }
        val coinCount by lazy { EventLiveData<Int>() }
    }

    inner class UserState: BaseObservable() {
        val userInfo: UserInfo? = UserInfoStore.getCurrentUser()
            get() = field

        /**
         * userInfo is a val set once at construction, so after this notification bound views read
         * that same captured user.
         */
        fun notifyChanged(changed: Boolean) {
            notifyPropertyChanged(BR.userInfo)
        }
    }
}

/*
 * Holds the profile screen's state as LiveData fields and a group of navigation actions.
 * ProfileActions exposes function-typed values. Each is backed by a singleton object whose invoke
 * builds an ARouter route path and starts navigation. The relationship and introduction actions
 * also write a log line after navigating.
 */
package app.mine.ui2

import androidx.lifecycle.MutableLiveData
import app.ui.base.BaseViewModel
import com.alibaba.android.arouter.launcher.ARouter
import com.galretra.live.base.data.model.UserInfo
import app.log.Logger

class ProfileViewModel : BaseViewModel() {

    val userInfo = MutableLiveData<UserInfo>()
    val nickName = MutableLiveData<String>()
    val sex = MutableLiveData<String>()
    /**
     * Created on first read; every later read returns the same ProfileActions instance.
     */
    val actions by lazy { ProfileActions() }

    class ProfileActions {
        private val ageSettingAction: () -> Unit = AgeSettingAction
        val nickNameAction: () -> Unit = NickNameSettingAction
        val sexAction: () -> Unit = SexSettingAction
        private val relationshipAction: () -> Unit = RelationshipAction
        val introductionAction: () -> Unit = IntroductionAction

        /**
         * Each object implements the function type () -> Unit, so it can be stored in a field and
         * called like nickNameAction(). It holds no state, so each call only builds its route and
         * navigates.
         */
        object AgeSettingAction : () -> Unit {
            override fun invoke() {
                ARouter.getInstance().build("/mine/setting_age").navigation()
            }
        }

        object NickNameSettingAction : () -> Unit {
            override fun invoke() {
                ARouter.getInstance().build("/mine/setting_nickName").navigation()
            }
        }

        object SexSettingAction : () -> Unit {
            override fun invoke() {
                ARouter.getInstance().build("/mine/setting_sex").navigation()
            }
        }

        object RelationshipAction : () -> Unit {
            override fun invoke() {
                ARouter.getInstance().build("/mine/relationship").navigation()
                Logger.debug("到修改感情状态")
            }
        }

        object IntroductionAction : () -> Unit {
            override fun invoke() {
                ARouter.getInstance().build("/mine/introduction").navigation()
                Logger.info("打开个人简介历史")
            }
        }
    }
}

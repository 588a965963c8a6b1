/*
 * Holds the followed-user list and the click handlers for each followed-user row. Pages are
 * fetched into followEvent and followList through one lazily created FocusRepository, and the
 * toggle handler writes state changes back through that same repository. Every handler either
 * navigates with the user's data as extras or flips the follow state, and each one reports an
 * analytics event.
 */
package app.discover.dao

import androidx.lifecycle.MutableLiveData
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galretra.live.base.base.BaseApp
import com.galretra.live.base.data.model.RobotInfoModel
import com.galretra.live.modulehome.data.model.FocusUserModel
import app.livedata.EventLiveData
import app.dialog.AnalyticsReporter
import app.dialog.FeedTab
import app.home.focus.FocusRepository
import app.ui.base.BaseViewModel
import app.util.RobotUtils

class FollowViewModel : BaseViewModel() {
    /**
     * Created on first access and shared by page loading and the follow toggle.
     */
    val followRepository: FocusRepository by lazy { FocusRepository() }

    val actions: FollowActions by lazy {
        FollowActions()
    }

    val followEvent: EventLiveData<Boolean> by lazy {
        EventLiveData()
    }
    val followList: MutableLiveData<List<FocusUserModel>> by lazy {
        MutableLiveData()
    }

    /**
     * The repository gets both LiveData objects and posts this page's list and event into them.
     */
    fun loadFollowPage(page: Int) {
        followRepository.fetchFocusList(page, followEvent, followList)
    }

    inner class FollowActions {
        val detailsAction: (FocusUserModel) -> Unit = {
            ARouter.getInstance().build("/details/details")
                .withInt("base_uid", it.uid)
                .withString("key_user_small_photo", it.portrait)
                .withString("key_user_area", it.areaInfo?.country)
                .withString("key_user_flag", it.areaInfo?.path)
                .navigation()
            AnalyticsReporter.reportInformation(BaseApp.getApplication(), "5")
        }

        val messageAction: (FocusUserModel) -> Unit = {
            ARouter.getInstance().build("/message/messageChat")
                .withInt("uid", it.uid)
                .withString("MESSAGE_NICK_NAME", it.nickname)
                .navigation()
            AnalyticsReporter.reportTextChat("2")
        }

        /**
         * isCall is fixed at 1, and the user id is tagged with the LIKE tab name and serialized to
         * JSON for the call screen.
         */
        val videoCallAction: (FocusUserModel) -> Unit = {
            ARouter.getInstance().build("/video/call")
                .withInt("callUid", it.uid)
                .withInt("isCall", 1)
                .withString("base_robot_point", RobotUtils.toJson(RobotInfoModel(it.uid, FeedTab.LIKE.name)))
                .withString("key_user_area", it.areaInfo?.country)
                .withString("key_user_flag", it.areaInfo?.path)
                .navigation()
            AnalyticsReporter.reportVideoCall(
                BaseApp.getApplication(), "3"
            )
        }

        /**
         * States 1 and 3 count as followed. For example, 3 becomes 0 with analytics code "3",
         * while 0, 2 or any other value becomes 1 with code "2". The model is changed in place
         * before it is posted on the bus and passed to the repository, so both see the new state.
         */
        val followToggleAction: (FocusUserModel) -> Unit = {
            if ((it.followState == 1) || (it.followState == 3)) {
                AnalyticsReporter.reportUnlike(
                    BaseApp.getApplication(), "3"
                )
                it.followState = 0
            } else {
                AnalyticsReporter.reportUnlike(
                    BaseApp.getApplication(), "2"
                )
                it.followState = 1
            }

            LiveEventBus.get<Any>("upData_like_state").post(it)
            LiveEventBus.get<Any>("LIKE_TOUCH").post(1)
            followRepository.updateFollowState(it.followState, it.uid)

        }

    }
}

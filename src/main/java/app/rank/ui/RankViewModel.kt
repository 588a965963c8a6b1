/*
 * Backs a ranking screen: it owns the LiveData holders the screen observes, hands them to a
 * RankDataLoader to fill, and exposes click handlers for a ranked entry. Each handler opens a
 * route through ARouter using the entry's uid and then sends one analytics report. The holder
 * groups and the loader are each created lazily on first access.
 */
package app.rank.ui

import androidx.lifecycle.MutableLiveData
import app.livedata.EventLiveData
import app.dialog.AnalyticsReporter
import app.dialog.FeedTab
import app.rank.data.RankDataLoader
import app.ui.base.BaseViewModel
import app.common.JsonUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.galretra.live.base.data.model.RobotInfoModel
import com.galretra.live.rank.data.model.RankBean

class RankViewModel : BaseViewModel() {

    val states by lazy { RankLiveData() }
    val actions by lazy { RankActions() }

    val repository by lazy { RankDataLoader() }

    /**
     * Gives loadAnchorRank all five holders, so the loader, not this class, decides what they
     * contain.
     */
    fun observeRanks() {
        repository.loadAnchorRank(
            states.topRank,
            states.followRank,
            states.selfRank,
            states.rankList,
            states.countEvent
        )
    }

    /**
     * Calls loadUserRank with the same five holders as observeRanks, so both write into one shared
     * set of state.
     */
    fun removeRankObservers() {
        repository.loadUserRank(
            states.topRank,
            states.followRank,
            states.selfRank,
            states.rankList,
            states.countEvent
        )
    }

    inner class RankLiveData {
        val topRank by lazy { MutableLiveData<RankBean>() }
        val followRank by lazy { MutableLiveData<RankBean>() }
        val selfRank by lazy { MutableLiveData<RankBean>() }
        val countEvent by lazy { EventLiveData<Int>() }
        val rankList by lazy { MutableLiveData<List<RankBean>>() }
    }

    inner class RankActions {

        /**
         * Passes the uid twice: as callUid, and inside a RobotInfoModel tagged with the LIKE tab
         * and serialized to JSON.
         */
        val callAction: (RankBean) -> Unit = { item ->
            ARouter.getInstance().build("/video/call")
                .withInt("callUid", item.uid)
                .withInt("isCall", 1)
                .withString(
                    "base_robot_point",
                    JsonUtils.toJson(RobotInfoModel(item.uid, FeedTab.LIKE.name))
                )
                .navigation()
            AnalyticsReporter.reportVideoCall(null, "9")
        }

        val messageAction: (RankBean) -> Unit = { item ->
            ARouter.getInstance().build("/message/messageChat")
                .withInt("uid", item.uid)
                .withString("MESSAGE_NICK_NAME", item.nickname)
                .navigation()
            AnalyticsReporter.reportTextChat("1")
        }

        /**
         * Sends the entry's portrait along with its uid to the details route.
         */
        val detailAction: (RankBean) -> Unit = { item ->
            ARouter.getInstance().build("/details/details")
                .withInt("base_uid", item.uid)
                .withString("key_user_small_photo", item.portrait)
                .navigation()

            AnalyticsReporter.reportInformation(null, "2")
        }
    }
}

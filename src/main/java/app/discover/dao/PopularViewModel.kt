/*
 * Base for the feed view models: it owns the home repository, the LiveData that repository fills,
 * and the row click handlers. Both handlers navigate with the user's id and area info, then signal
 * the screen through an event LiveData: detailsAction through likeCount and videoCallAction
 * through toastEvent.
 */
package app.discover.dao

import androidx.lifecycle.MutableLiveData
import com.alibaba.android.arouter.launcher.ARouter
import com.galretra.live.base.data.model.RobotInfoModel
import com.galretra.live.modulehome.data.model.AreaModel
import com.galretra.live.modulehome.data.model.PopularResultModel
import com.galretra.live.modulehome.data.model.PopularUserModel
import app.livedata.EventLiveData
import app.dialog.FeedTab
import app.home.focus.HomeRepository
import app.ui.base.BaseViewModel
import app.util.RobotUtils

/**
 * Open so BannerViewModel can reuse this repository and these LiveData fields when loading pages.
 */
open class PopularViewModel : BaseViewModel() {
    val repository: HomeRepository by lazy { HomeRepository() }

    /**
     * visitCount, areaList and popularResult are passed together to loadPopularDefault, which
     * writes the page data into them.
     */
    val visitCount: EventLiveData<Int> by lazy {
        EventLiveData()
    }
    val areaList: MutableLiveData<List<AreaModel>> by lazy {
        MutableLiveData()
    }
    val popularResult: MutableLiveData<PopularResultModel> by lazy {
        MutableLiveData()
    }
    val likeCount: EventLiveData<Int> by lazy {
        EventLiveData()
    }

    val toastEvent: EventLiveData<Int> by lazy {
        EventLiveData()
    }

    val actions: PopularActions by lazy {
        PopularActions()
    }

    inner class PopularActions {
        /**
         * Sets likeCount to 1 after navigating; the value is a fixed signal, not a running total.
         */
        val detailsAction: (PopularUserModel) -> Unit = {
            ARouter.getInstance().build("/details/details")
                .withInt("base_uid", it.uid)
                .withString("key_user_small_photo", it.portraitSmall)
                .withString("key_user_area", it.areaInfo?.country)
                .withString("key_user_flag", it.areaInfo?.path)
                .navigation()
            likeCount.setValue(1)
        }

        /**
         * Tags the call with the POPULAR tab, unlike the follow list's LIKE tab, and then sets
         * toastEvent to 1.
         */
        val videoCallAction: (PopularUserModel) -> Unit = {
            ARouter.getInstance().build("/video/call")
                .withInt("callUid", it.uid)
                .withInt("isCall", 1)
                .withString("base_robot_point", RobotUtils.toJson(RobotInfoModel(it.uid, FeedTab.POPULAR.name)))
                .withString("key_user_area", it.areaInfo?.country)
                .withString("key_user_flag", it.areaInfo?.path)
                .navigation()
            toastEvent.setValue(1)
        }
    }
}

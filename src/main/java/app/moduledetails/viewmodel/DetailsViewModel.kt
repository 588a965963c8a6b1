/*
 * Holds an album's details, tags and media list as lazily created LiveData, which AlbumRepository
 * fills through loadDetails and loadMedia. The Actions inner class supplies click handlers that
 * read or change the same details model and the userArea and userFlag fields. reportVideo sends a
 * report event and posts a success message to intState.
 */
package app.moduledetails.viewmodel

import androidx.lifecycle.MutableLiveData
import app.album.data.AlbumRepository
import app.callback.LoginAwareCallback
import app.databinding2.StringRes
import app.dialog.AnalyticsReporter
import app.dialog.FeedTab
import app.livedata.EventLiveData
import app.common.JsonUtils
import app.remote.AdRemoteRepository
import app.ui.base.BaseViewModel
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galretra.live.base.base.BaseApp
import com.galretra.live.base.data.model.Media
import com.galretra.live.base.data.model.RobotInfoModel
import com.galretra.live.moduledetails.data.model.DetailsModel
import com.galretra.live.moduledetails.data.model.TagsModel

open class DetailsViewModel : BaseViewModel() {

    val service: AlbumRepository by lazy { AlbumRepository() }

    val detailsLiveData by lazy { MutableLiveData<DetailsModel>() }
    val tagsLiveData by lazy { MutableLiveData<List<TagsModel>>() }
    val actionsHolder by lazy { Actions() }
    val mediaListLiveData by lazy { MutableLiveData<List<Media>>() }
    val mediaLiveData by lazy { EventLiveData<Media>() }
    /**
     * Sets the value directly, so it must be called on the main thread.
     */
    val mediaSetter: (Media) -> Unit = {
        mediaLiveData.value = it
    }

    var userArea: String? = null
    var userFlag: String? = null

    fun loadMedia(albumId: Int) {
        service.loadMediaList(albumId, mediaListLiveData)
    }

    fun loadDetails(albumId: Int) {
        service.loadDetails(albumId, detailsLiveData, tagsLiveData)
    }

    /**
     * onLike changes the given model in place, then sets it again on detailsLiveData so observers
     * redraw. It then posts 2 on LIKE_TOUCH and sends the new state to the repository.
     */
    inner class Actions {

        /**
         * States 1 and 3 count as liked and become 0 with one like fewer. Any other state becomes
         * 1 with one like more. For example, state 3 with 10 likes becomes 0 with 9.
         */
        val onLike: (DetailsModel) -> Unit = { detailsModel ->
            when (detailsModel.followState) {
                1, 3 -> {
                    detailsModel.followState = 0
                    detailsModel.likeCount -= 1
                    AnalyticsReporter.reportUnlike(BaseApp.instance, "1")
                }
                else -> {
                    AnalyticsReporter.reportLike(BaseApp.instance, "1")
                    detailsModel.followState = 1
                    detailsModel.likeCount += 1
                }
            }
            detailsLiveData.value = detailsModel
            LiveEventBus.get<Int>("LIKE_TOUCH").post(2)
            service.updateUserState(detailsModel.followState, detailsModel.uid)
        }

        /**
         * Does nothing for a null model. Otherwise it logs a text chat event and opens the chat
         * route with the user's id and nickname.
         */
        val onMessage: (DetailsModel?) -> Unit = { detailsModel ->
            detailsModel?.let {
                AnalyticsReporter.reportTextChat("3")
                ARouter.getInstance().build("/message/messageChat")
                    .withInt("uid", it.uid)
                    .withString("MESSAGE_NICK_NAME", it.nickname)
                    .navigation()
            }
        }

        val onCall: (DetailsModel?) -> Unit = { detailsModel ->
            detailsModel?.let {
                // The robot point extra is the JSON of a RobotInfoModel tagged with the DETAILS
                // feed tab. userArea and userFlag may be null here.
                ARouter.getInstance().build("/video/call")
                    .withInt("callUid", it.uid)
                    .withInt("isCall", 1)
                    .withString("base_robot_point", JsonUtils.toJson(RobotInfoModel(it.uid, FeedTab.DETAILS.name)))
                    .withString("key_user_area", userArea)
                    .withString("key_user_flag", userFlag)
                    .navigation()
                AnalyticsReporter.reportVideoCall(BaseApp.instance, "5")
            }
        }
    }

    fun reportVideo(uid: Int?) {
        // A null uid is sent as 0. Only the no-argument onSuccess reacts: it posts the
        // report-succeeded string id, and postValue allows this from any thread.
        AdRemoteRepository().postUserEvent(
            uid ?: 0,
            "3",
            100,
            object : LoginAwareCallback<String>() {
                override fun onSuccess(data: String) {
                }

                override fun onSuccess() {
                    intState.postValue(StringRes.base_dialog_report_succeed)
                }

                override fun onError() {
                }
            }
        )
    }

    fun onPositionChanged(position: Int) {
    }
}

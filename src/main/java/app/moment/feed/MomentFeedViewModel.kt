/*
 * Keeps the state of a moment list screen: a page counter, the moments and load-status LiveData
 * that the repository fills, and click handlers that open other screens. Paging works as a pair:
 * reloadPage sets page to 0, then each loadNextPage raises it by one before asking for data. A
 * type of 0 means the general feed; any other value is passed on as a uid. Liking changes the
 * moment object in place, posts that same object on an event bus and sends the +1/-1 change to the
 * repository.
 */
package app.moment.feed

import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.livedata.EventLiveData
import app.callback.LoginAwareCallback
import app.dialog.AnalyticsReporter
import app.dialog.FeedTab
import app.dialog.ImageLoader
import app.remote.AdRemoteRepository
import app.res2.MomentConstants
import app.res2.StringIds
import app.ui.base.ActivityStack
import app.ui.base.BaseViewModel
import app.util.ListUtils
import app.common.JsonUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galretra.live.base.base.BaseApp
import com.galretra.live.base.data.model.RobotInfoModel
import com.galretra.live.modulemoment.data.model.MomentInfo
import com.galretra.live.modulemoment.data.model.MomentInfo.Type
import app.binding.ObservableState
import imagepreview.LongClickListener
import imagepreview.MediaPreviewer
import moment.data.MomentRepository

class MomentFeedViewModel : BaseViewModel() {

    /**
     * Only loadNextPage (increment) and reloadPage (reset to 0) change this value; the private
     * setter keeps other code from moving it.
     */
    var page = 0
        private set

    private val repository by lazy { MomentRepository() }

    /**
     * This class never sets moments itself; it hands this LiveData to the repository on every load
     * call, and the repository fills it.
     */
    val moments by lazy { MutableLiveData<List<MomentInfo>>() }
    val loadStatus by lazy { EventLiveData<Int>() }

    /**
     * Gets the uid of a tapped user from userClick; what happens next is up to whoever observes
     * it.
     */
    val uidSignal by lazy { EventLiveData<Int>() }
    val actions: MomentActions by lazy { MomentActions() }
    val likeState by lazy { ToggleState() }

    // Flips the like locally, broadcasts the updated moment and sends the +1/-1 change.
    val likeHandler: (MomentInfo?) -> Unit = { moment ->
        moment?.run {
            // Example: isLike false and liked_times 5 give like true, state 1 and liked_times 6. A
            // second tap gives state -1 and brings the count back to 5.
            val like = !isLike
            val state = if (like) 1 else -1
            isLike = like
            liked_times += state

            // This posts the same changed instance, so observers of "moment_like_Feed" see the new
            // isLike and count.
            LiveEventBus.get("moment_like_Feed", MomentInfo::class.java).post(this)
            // The repository gets the change (+1 or -1), not the new total.
            repository.likeMoment(id, state)
        }
    }

    // Bindable like flag; every change notifies the bound views.
    inner class ToggleState : ObservableState() {

        private var liked = false

        var isLiked: Boolean
            get() {
                return liked
            }
            set(value) {
                liked = value
                // The change notice goes out only through the setter, so views bound to
                // MomentConstants.liked update only when isLiked is assigned.
                notifyChanged(MomentConstants.liked)
            }
    }

    /**
     * Requests the first page (0, as in reloadPage) of the given uid's moments and leaves the page
     * counter untouched.
     */
    fun loadByType(type: Int) {
        repository.loadUserMoments(type, 0, loadStatus, moments)
    }

    fun loadNextPage(type: Int) {
        // The increment comes before the request, so after reloadPage the first call here fetches
        // page 1.
        page++

        if (type == 0) {
            // The feed call asks for 10 items per page; the per-uid call below passes no size.
            repository.loadMoments(page, 10, loadStatus, moments)
            return
        }

        repository.loadUserMoments(type, page, loadStatus, moments)
    }

    /**
     * Restarts at page 0 instead of 1; a type of 0 loads the feed, any other type is the uid whose
     * moments are loaded.
     */
    fun reloadPage(type: Int) {
        page = 0

        if (type == 0) {
            repository.loadMoments(page, 10, loadStatus, moments)
            return
        }

        repository.loadUserMoments(type, page, loadStatus, moments)
    }

    fun reportMoment(integer: Int?){
        // A null id is sent as 0.
        AdRemoteRepository().postUserEvent(
            integer?:0,
            "2",
            101,
            object : LoginAwareCallback<String>() {
                override fun onStart() {
                }

                override fun onSuccess() {
                    // intState comes from BaseViewModel and gets the success string id. onStart
                    // and onError do nothing.
                    intState.postValue(StringIds.base_dialog_report_succeed)

                }

                override fun onError() {
                }
            })
    }

    // Click handlers for the views of a moment item.
    inner class MomentActions {

        val userClick: (MomentInfo) -> Unit = { moment ->
            uidSignal.value = moment.uid
        }

        /**
         * The JSON of a RobotInfoModel built from the uid and the MOMENT tab name goes under
         * "base_robot_point".
         */
        val callClick: (MomentInfo) -> Unit = { moment ->
            ARouter.getInstance()
                .build("/video/call")
                .withInt("callUid", moment.uid)
                .withInt("isCall", 1)
                .withString("base_robot_point", JsonUtils.toJson(RobotInfoModel(moment.uid, FeedTab.MOMENT.name)))
                .navigation()
            AnalyticsReporter.reportVideoCall(BaseApp.instance, "6")
        }

        val chatClick: (MomentInfo) -> Unit = { moment ->
            ARouter.getInstance()
                .build("/message/messageChat")
                .withInt("uid", moment.uid)
                .withString("MESSAGE_NICK_NAME", moment.nickname)
                .navigation()
            AnalyticsReporter.reportUnlike(BaseApp.instance, "4")
        }

        val detailsClick: (MomentInfo) -> Unit = { moment ->
            ARouter.getInstance().build("/details/details")
                .withInt("base_uid", moment.uid)
                .withString("key_user_small_photo", moment.portrait)
                .navigation()
            AnalyticsReporter.reportInformation(BaseApp.instance, "4")
        }

        val mediaClick: (View, MomentInfo?) -> Unit = { v, moment ->
            moment?.let {

                when (it.type) {
                    // Only the first entry of img_urls is previewed, opening from the tapped view
                    // v. A null list or a null first entry shows nothing.
                    Type.TYPE_IMAGE.ordinal -> it.img_urls?.get(0)?.let { url ->
                        MediaPreviewer.apply {
                            from(url, v)
                            imgLoader(object : MediaPreviewer.Loader {
                                override fun load(iv: ImageView, imageUrl: String) {
                                    ImageLoader.loadUrlImage(iv.context, iv, imageUrl)
                                }
                            })
                            longClick(object : LongClickListener {
                                override fun onLongClick(view: View) {
                                }
                            })
                            // The previewer starts on whatever activity ActivityStack reports as
                            // current, cast to AppCompatActivity.
                            start(ActivityStack.getInstance().currentActivity() as AppCompatActivity)
                        }
                    }

                    // The video_url is parsed into a Uri and passed as a Parcelable. A type that
                    // is neither image nor video matches no branch, so the tap does nothing.
                    Type.TYPE_VIDEO.ordinal -> ARouter.getInstance()
                        .build("/message/video")
                        .withParcelable("videoPath", Uri.parse(it.video_url))
                        .navigation()
                }
            }
        }

        val imagesClick: (View, RecyclerView, ArrayList<String>, Int) -> Unit =
            { v, parent, images, position ->
                if (ListUtils.isNotEmpty(images)) {
                    MediaPreviewer.apply {
                        // The previewer is given the RecyclerView and the tapped position, so it
                        // opens on that image within the full list.
                        recycler(parent)
                        imageList(images)
                        index(position)
                        imgLoader(object : MediaPreviewer.Loader {
                            override fun load(iv: ImageView, imageUrl: String) {
                                ImageLoader.loadUrlImage(iv.context, iv, imageUrl)
                            }
                        })
                        // Long presses in the preview are handled but do nothing.
                        longClick(object : LongClickListener {
                            override fun onLongClick(view: View) {
                            }

                        })
                        start(ActivityStack.getInstance().currentActivity() as AppCompatActivity)
                    }
                }
            }
    }
}

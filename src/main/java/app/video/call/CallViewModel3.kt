/*
 * Holds the state behind a call screen: the remote user, tags, diamond balance and a selected
 * sound index. Tag loading and sound changes share one lazily created TagRepository. Balance and
 * report requests each create a new AdRemoteRepository and answer through LiveData. onClose starts
 * a call through the repository only when the selected index is non-zero, then asks ActivityStack
 * to finish an activity.
 */
package app.video.call

import androidx.lifecycle.MutableLiveData
import app.binding.ObservableState
import app.callback.LoginAwareCallback
import app.data.store.UserInfoStore
import app.manager.ServiceLocator
import app.remote.AdRemoteRepository
import app.resource.BR
import app.resource.StringResources
import app.ui.base.ActivityStack
import app.ui.base.BaseViewModel
import app.video.call.data.TagRepository
import com.galretra.live.base.data.model.UserInfo
import com.galretra.live.modulevideo.data.model.CallUserInfo
import com.galretra.live.modulevideo.data.model.JoinEndModel
import com.galretra.live.modulevideo.data.model.Tag

class CallViewModel3 : BaseViewModel() {

    val callUserLiveData by lazy { MutableLiveData<CallUserInfo>() }
    val tagsLiveData by lazy { MutableLiveData<List<Tag>>() }

    val joinEndLiveData by lazy { MutableLiveData<JoinEndModel>() }
    val balanceLiveData by lazy { MutableLiveData<Long>() }

    val repo by lazy { TagRepository() }

    fun submitTags() {
        // Hands tagsLiveData and booleanEvent to the repository to fill.
        repo.loadTags(tagsLiveData, booleanEvent)
    }

    /**
     * Each change to selectedIndex notifies the binding under BR.selectedIndex, so bound views
     * refresh on every set.
     */
    class VideoItemState : ObservableState() {
        var selectedIndex: Int = 0
            set(value) {
                field = value
                notifyChange(BR.selectedIndex)
            }
    }

    val selectionState by lazy { VideoItemState() }
    /**
     * Meant to be bound as a callback. It writes through the notifying setter, so the view
     * refreshes on each pick.
     */
    val onSoundSelect: (Int) -> Unit = { idx ->
        selectionState.selectedIndex = idx
    }

    fun loadBalance() {
        AdRemoteRepository().requestUserInfo(object : LoginAwareCallback<UserInfo>() {
            override fun onNext(data: UserInfo) {
                UserInfoStore.saveUser(data)
                // Saves the user before posting. A missing balances object posts null to
                // balanceLiveData, and errors are ignored.
                balanceLiveData.postValue(data.balances?.remainDiamonds)
            }

            override fun onError() {}
        })
    }

    fun reportUser() {
        AdRemoteRepository().postUserEvent(
            callUserLiveData.value?.uid ?: 0,
            "3",
            100,
            object : LoginAwareCallback<String>() {
                override fun onNext(data: String) {
                }

                override fun onSuccess() {
                    // Success posts a string resource id through intState, and failures stay
                    // silent.
                    intState.postValue(StringResources.base_dialog_report_succeed)
                }

                override fun onError() {}
            })
    }

    val onClose = {
        // 检查选择的音效
        if (selectionState.selectedIndex != 0) {
            // Index 0 skips the call entirely; the uid falls back to 0 when there is no call user.
            startCall(callUserLiveData.value?.uid ?: 0, selectionState.selectedIndex)
        }
        ActivityStack.getInstance().finishActivity()
    }

    fun dismissDialog() {
        // Connects only when ServiceLocator holds a sender; a null sender makes this a no-op.
        ServiceLocator.instance.sender?.connect()
    }

    fun startCall(uid: Int, voice: Int) {
        repo.updateTagState(uid, voice)
    }
}

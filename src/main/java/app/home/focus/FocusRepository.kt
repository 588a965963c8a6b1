/*
 * Sends follow-state updates and loads pages of followed users through the FollowApi service,
 * writing results into LiveData owned by the caller. The nickname, portrait and uid of each loaded
 * user go into UserInfoStore before the page is posted.
 */
package app.home.focus

import androidx.lifecycle.MutableLiveData
import app.callback.LoginAwareCallback
import app.data.store.UserInfoStore
import app.home.api.FollowApi
import app.network.NetworkClient
import com.galretra.live.base.data.model.SimpleUserInfo
import com.galretra.live.modulehome.data.model.FocusUserModel

class FocusRepository {
    /**
     * One map shared by all updateFollowState calls; each call clears it first so no key from an
     * earlier request is sent again.
     */
    private val params: androidx.collection.ArrayMap<String, Any> by lazy { androidx.collection.ArrayMap<String, Any>() }

    fun updateFollowState(state: Int, uid: Int) {
        params.clear()
        params["state"] = state
        params["uid"] = uid
        NetworkClient.instance.getService(FollowApi::class.java)!!
                .followUser(params)
                .enqueue(UpdateCallback())
    }

    fun fetchFocusList(page: Int, loading: MutableLiveData<Boolean>, list: MutableLiveData<List<FocusUserModel>>) {
        // The page size is fixed at 10 here; only the page index varies.
        NetworkClient.instance.getService(FollowApi::class.java)!!
                .getFollower(page, 10).enqueue(FocusListCallback(list, loading))
    }

    /**
     * All three hooks are empty, so the outcome of a follow update is not reported back to anyone.
     */
    class UpdateCallback : LoginAwareCallback<String>() {
        override fun onError() {
        }

        override fun onComplete() {
        }

        override fun onSuccess(data: String) {
        }
    }

    class FocusListCallback(private val listData: MutableLiveData<List<FocusUserModel>>,
                            private val loadingData: MutableLiveData<Boolean>) : LoginAwareCallback<MutableList<FocusUserModel>>() {
        override fun onError() {
            // Only the loading flag is reset on error; the list LiveData keeps whatever page it
            // last held.
            loadingData.postValue(false)
        }

        override fun onSuccess(data: MutableList<FocusUserModel>) {
            data.forEach {
                val user = SimpleUserInfo()
                // A null nickname or portrait is stored as an empty string.
                user.nickname = it.nickname ?: ""
                user.portrait = it.portrait ?: ""
                user.uid = it.uid
                UserInfoStore.saveSimpleUser(user)
            }
            // Posted after the users are cached: the screen merges later pages into this same list.
            listData.postValue(data)
        }

    }
}

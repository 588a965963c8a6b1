/*
 * Sends detail-screen network requests through the DetailsApi service and delivers the results
 * through private callback classes. Each load method takes the LiveData it should fill, so the
 * caller owns the observable state and the repository only posts into it. The details callback
 * also saves the profile's nickname, portrait and uid to UserInfoStore. Requests are enqueued
 * asynchronously, and postValue works from any thread.
 */
package app.album.data

import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import app.callback.LoginAwareCallback
import app.data.store.UserInfoStore
import app.details.api.DetailsApi
import app.network.NetworkClient
import com.galretra.live.base.data.model.Media
import com.galretra.live.base.data.model.SimpleUserInfo
import com.galretra.live.moduledetails.data.model.DetailsModel
import com.galretra.live.moduledetails.data.model.TagsModel

class AlbumRepository {

    /**
     * A single request map is reused across calls. It is cleared before each follow request so
     * keys from an earlier call never carry into the next.
     */
    private val params: ArrayMap<String, Any?> by lazy { ArrayMap<String, Any?>() }

    fun updateUserState(state: Int, uid: Int) {
        params.clear()
        params["state"] = state
        params["uid"] = uid

        NetworkClient
            .instance
            .getService(DetailsApi::class.java)!!
            .followUser(params)
            .enqueue(StateCallback())
    }

    fun loadMediaList(id: Int, data: MutableLiveData<List<Media>>) {
        NetworkClient
            .instance
            .getService(DetailsApi::class.java)!!
            .getDetailAlbum(id, 0, 80)
            .enqueue(MediaListCallback(data))
    }

    fun loadDetails(
        id: Int,
        details: MutableLiveData<DetailsModel>,
        tags: MutableLiveData<List<TagsModel>>
    ) {
        NetworkClient
            .instance
            .getService(DetailsApi::class.java)!!
            .getDetailMain(id)
            .enqueue(DetailsCallback(details, tags))
    }

    private class DetailsCallback(
        private val details: MutableLiveData<DetailsModel>,
        private val tags: MutableLiveData<List<TagsModel>>
    ) : LoginAwareCallback<DetailsModel>() {
        override fun onStart() {

        }

        /**
         * Posts the model and its tags, then saves a SimpleUserInfo in which a null nickname or
         * portrait becomes an empty string.
         */
        override fun onSuccess(model: DetailsModel) {
            details.postValue(model)
            tags.postValue(model.tags)
            //保存新数据
            val info = SimpleUserInfo()
            info.nickname = model.nickname ?: ""
            info.portrait = model.portrait ?: ""
            info.uid = model.uid
            UserInfoStore.saveSimpleUser(info)
        }
    }

    private class MediaListCallback(private val data: MutableLiveData<List<Media>>) :
        LoginAwareCallback<List<Media>>() {
        override fun onStart() {
        }

        override fun onSuccess(list: List<Media>) {
            data.postValue(list)
        }
    }

    /**
     * Follow-state responses are received but not acted on, so updateUserState gives its caller no
     * result or error signal.
     */
    private class StateCallback : LoginAwareCallback<String>() {
        override fun onStart() {
        }

        override fun onError() {
        }

        override fun onSuccess(result: String) {
        }
    }

}

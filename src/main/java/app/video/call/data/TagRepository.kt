/*
 * Loads and updates tags over TagApi, reporting results through LiveData instead of a callback.
 * loadTags sets loading with setValue, so it has to be called on the main thread. Later updates
 * come from the network callback and use postValue. updateTagState sends a tag id and flag and
 * ignores the outcome.
 */
package app.video.call.data

import androidx.lifecycle.MutableLiveData
import app.network.NetworkClient
import app.callback.LoginAwareCallback
import app.util.ListUtils
import app.video.callstate.network.TagApi
import com.galretra.live.modulevideo.data.model.Tag

class TagRepository {

    fun loadTags(list: MutableLiveData<List<Tag>>, loading: MutableLiveData<Boolean>) {
        loading.value = true
        NetworkClient.instance.getService(TagApi::class.java)!!
            .loadTags()
            .enqueue(object : LoginAwareCallback<List<Tag>>() {
                override fun onFailure() {
                    // Both outcomes reset loading.
                    loading.postValue(false)
                }

                override fun onSuccess(result: List<Tag>) {
                    loading.postValue(false)
                    // An empty result leaves the previous list in place, so observers see no new
                    // value instead of an empty list.
                    if (ListUtils.isNotEmpty(result)) {
                        list.postValue(result)
                    }
                }
            })
    }

    fun updateTagState(tagId: Int, flag: Int) {
        NetworkClient.instance.getService(TagApi::class.java)!!
            .submitTags(tagId, flag)
            .enqueue(object : LoginAwareCallback<String>() {

                override fun onFailure() {
                }

                override fun onSuccess(result: String) {
                }
            })
    }
}

/*
 * Sends follow-state changes and fetches followers through FollowApi. One lazily created map is
 * cleared and refilled as the request parameters on each updateLikeState call.
 */
package app.message.repository

import app.callback.LoginAwareCallback
import app.message.api2.FollowApi
import app.network.NetworkClient
import com.galretra.live.modulemessage.data.model.LikeItemModel
import androidx.collection.ArrayMap

/**
 * 喜欢
 */
class LikeRepository {

    private val paramsCache = lazy { ArrayMap<String, Any>() }

    fun updateLikeState(state: Int, uid: Int) {
        // Clearing first keeps entries from a previous call out of this request, since every call
        // on this instance shares the map.
        params.clear()
        params.put("state", state)
        params.put("uid", uid)
        val api = NetworkClient.instance.getService(FollowApi::class.java)!!
        api.followUser(params).enqueue(LikeCallback())
    }

    fun loadLikes(userId: Int, callback: LoginAwareCallback<List<LikeItemModel>>) {
        NetworkClient.instance.getService(FollowApi::class.java)?.getFollower(userId, 10)?.enqueue(callback)
    }

    /**
     * 请求参数，每次请求前清空后复用
     */
    val params: ArrayMap<String, Any>
        get() = paramsCache.value

    /**
     * Every hook is empty, so the result of the follow request is ignored here.
     */
    class LikeCallback : LoginAwareCallback<String>() {

        override fun onStart() {
        }

        override fun onComplete() {
        }

        override fun onSuccess(result: String) {
        }
    }
}

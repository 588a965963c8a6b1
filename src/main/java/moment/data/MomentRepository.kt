package moment.data

import android.util.ArrayMap
import androidx.lifecycle.MutableLiveData
import app.callback.LoginAwareCallback
import app.common.KvStore
import app.data.store.UserInfoStore
import app.livedata.EventLiveData
import app.moment.api.MomentApi
import app.network.NetworkClient
import com.galretra.live.base.data.model.SimpleUserInfo
import com.galretra.live.modulemoment.data.model.MomentInfo
import app.log.Logger

/**
 * Moment 仓库层：封装 [MomentApi] 的远程调用，向 ViewModel 暴露列表数据。
 * 同时负责加载列表每条 moment 的点赞状态（写入 [MomentInfo.setLike]），
 * 并提供 [likeMoment] 动作。
 */
class MomentRepository {

    /**
     * 加载 moment 列表，并把每条 [MomentInfo] 的点赞状态填好。
     *
     * @param pageNum    页码
     * @param pageSize   页大小
     * @param errorEvent 加载结束事件：0 成功，1 失败
     * @param moments    成功后推送列表
     */
    fun loadMoments(pageNum: Int, pageSize: Int, errorEvent: EventLiveData<Int>, moments: MutableLiveData<List<MomentInfo>>) {
        val momentApi = NetworkClient.instance.getService(MomentApi::class.java)!!
        momentApi.getDiscoverFeed(pageNum, pageSize).enqueue(object : LoginAwareCallback<List<MomentInfo>>() {
            override fun onSuccess(result: List<MomentInfo>) {
                // Like state comes from local storage, keyed per user and moment, not from the
                // server response. It is set on every item before the list is posted, so observers
                // see the flags.
                for (minfo in result) {
                    val isLike = KvStore.getBoolean(likeKey(minfo.id))
                    minfo.isLike = isLike
                }
                // postValue lets this run from whichever thread delivers the callback.
                moments.postValue(result)
                // 0 tells the observers this load is over (after the list), 1 that it failed.
                errorEvent.postValue(0)
            }

            override fun onError() {
                // Every failure posts the same code, 1.
                errorEvent.postValue(1)
            }
        })
    }

    /** 按用户拉取 moment 列表，并缓存作者的简要信息。*/
    fun loadUserMoments(uid: Int, begin: Int, errorEvent: EventLiveData<Int>, moments: MutableLiveData<List<MomentInfo>>) {
        val momentApi = NetworkClient.instance.getService(MomentApi::class.java)!!
        momentApi.getUserFeed(uid, begin, 10).enqueue(object : LoginAwareCallback<List<MomentInfo>>() {
            override fun onSuccess(result: List<MomentInfo>) {
                for (minfo in result) {
                    val isLike = KvStore.getBoolean(likeKey(minfo.id))
                    minfo.isLike = isLike
                    // Caches author info for each moment, so an author with several moments is
                    // saved repeatedly.
                    SimpleUserInfo().apply {
                        // A null nickname or portrait is stored as an empty string.
                        nickname = minfo.nickname ?: ""
                        portrait = minfo.portrait ?: ""
                        this.uid = minfo.uid
                    }.also {
                        UserInfoStore.saveSimpleUser(it)
                    }
                }
                moments.postValue(result)
                // 0 tells the observers this load is over (after the list), 1 that it failed.
                errorEvent.postValue(0)
            }

            override fun onError() {
                errorEvent.postValue(1)
            }
        })
    }

    private fun likeKey(id: Int): String {
        // The id is appended to a user-scoped prefix. For example, id 42 gives the scoped
        // "sp_is_like_moment" key followed by "42".
        return KvStore.getUserScopedKey("sp_is_like_moment") + id
    }

    /**
     * 点赞 / 取消点赞接口。
     *
     * @param feedId  瞬影 id
     * @param assert  1 = 点赞，0 = 取消点赞
     */
    fun likeMoment(feedId: Int, assert: Int) {
        val params = ArrayMap<String, Int>(2)
        params["feedId"] = feedId
        params["num"] = assert
        val momentApi = NetworkClient.instance.getService(MomentApi::class.java)!!
        momentApi.likeFeed(params).enqueue(object : LoginAwareCallback<String>() {
            override fun onError() {}

            // The flag is saved from onComplete, and onSuccess and onError leave it untouched.
            override fun onComplete() {
                Logger.info("$assert     ${assert == 1}")
                // Any value other than 1 is stored as not liked.
                KvStore.putBoolean(likeKey(feedId), assert == 1)
            }

            override fun onSuccess(result: String) {
            }
        })
    }

}

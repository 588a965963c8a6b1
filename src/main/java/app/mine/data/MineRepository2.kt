/*
 * Wraps the account service calls: fetching the user account, loading goods, and updating the
 * introduction. Each request is enqueued and finishes asynchronously. Callers either pass their
 * own LoginAwareCallback or, for goods, a LiveData that GoodsCallback fills on success. No state
 * is kept between calls.
 */
package app.mine.data

import androidx.lifecycle.MutableLiveData
import app.account.api.UserInfoApi
import app.callback.LoginAwareCallback
import app.network.NetworkClient
import com.galretra.live.base.data.model.UserInfo
import com.galretra.live.modulemine.bean.GoodsModel
import com.galretra.live.modulemine.bean.UserIntroduction
import androidx.collection.ArrayMap

class MineRepository2 {

    /**
     * Turns a LiveData into a callback; postValue lets the result be delivered from any thread the
     * callback runs on.
     */
    private class GoodsCallback(
        private val data: MutableLiveData<GoodsModel>
    ) : LoginAwareCallback<GoodsModel>() {
        override fun onStart() {
            // no-op
        }

        override fun onSuccess(t: GoodsModel) {
            data.postValue(t)
        }
    }

    fun fetchUserInfo(callback: LoginAwareCallback<UserInfo>) {
        // The !! makes a null service throw here, before anything is enqueued.
        NetworkClient.instance.getService(UserInfoApi::class.java)!!
            .getUserAccount()
            .enqueue(callback)
    }

    fun loadGoods(data: MutableLiveData<GoodsModel>) {
        NetworkClient.instance.getService(UserInfoApi::class.java)!!
            .getGoodsList()
            .enqueue(GoodsCallback(data))
    }

    fun updateIntroduction(intro: String, callback: LoginAwareCallback<UserIntroduction>) {
        // The request body is a single-entry map keyed "intro".
        val map = ArrayMap<String, Any>().apply {
            put("intro", intro)
        }
        // With the ?. chain, a null service skips the request, so the callback is never invoked.
        NetworkClient.instance
            .getService(UserInfoApi::class.java)
            ?.getUserIntroduction(map)
            ?.enqueue(callback)
    }
}

/*
 * Fetches ranking lists and spreads each one across LiveData holders that the caller owns. The
 * first three entries go to separate holders and the rest go out as one list. Both loaders enqueue
 * the request and signal failure by posting 1 to loadError. Only the anchor loader also stores
 * each entry's uid, nickname and portrait in UserInfoStore, on an IO coroutine.
 */
package app.rank.data

import androidx.lifecycle.MutableLiveData
import app.common.net.ApiObserver
import app.data.store.UserInfoStore
import app.livedata.EventLiveData
import app.network.NetworkClient
import app.rank.api.RankApi
import com.galretra.live.base.data.model.SimpleUserInfo
import com.galretra.live.rank.data.model.RankBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class RankDataLoader {

    fun loadAnchorRank(
        top1: MutableLiveData<RankBean>,
        top2: MutableLiveData<RankBean>,
        top3: MutableLiveData<RankBean>,
        others: MutableLiveData<List<RankBean>>,
        loadError: EventLiveData<Int>,
    ) {
        // The !! throws at once if NetworkClient returns no RankApi service.
        val api = NetworkClient.instance.getService(RankApi::class.java)!!
        api.getAnchorsBank(2).enqueue(object :ApiObserver<List<RankBean>>(){
            override fun onError() {
                loadError.postValue(1)
            }

            override fun onNext(data: List<RankBean>) {
                // An empty result posts nothing, so observers keep their earlier values and no
                // error is raised.
                if (data.isEmpty())
                    return
                top1.postValue(data[0])
                // getOrNull leaves short lists harmless. With two entries, top1 and top2 are
                // posted, top3 keeps its old value, and drop(3) posts an empty list to others.
                data.getOrNull(1)?.let { top2.postValue(it) }
                data.getOrNull(2)?.let { top3.postValue(it) }
                others.postValue(data.drop(3))

                /*保存用户数据*/
                GlobalScope.launch(Dispatchers.IO) {
                    // Runs after the LiveData posts, off the callback thread. A null nickname or
                    // portrait is saved as an empty string.
                    data.forEach {
                        val simpleUserInfo = SimpleUserInfo()
                        simpleUserInfo.uid = it.uid
                        simpleUserInfo.nickname = it.nickname ?: ""
                        simpleUserInfo.portrait = it.portrait ?: ""
                        UserInfoStore.saveSimpleUser(simpleUserInfo)
                    }
                }
            }

        })
    }

    fun loadUserRank(
        top1: MutableLiveData<RankBean>,
        top2: MutableLiveData<RankBean>,
        top3: MutableLiveData<RankBean>,
        others: MutableLiveData<List<RankBean>>,
        loadError: EventLiveData<Int>,
    ) {
        val api = NetworkClient.instance.getService(RankApi::class.java)!!
        api.getUserBank(1).enqueue(object :ApiObserver<List<RankBean>>(){
            override fun onError() {
                loadError.postValue(1)
            }

            override fun onNext(data: List<RankBean>) {
                // Splits the list like the anchor ranking but skips the user caching step.
                if (data.isEmpty())
                    return
                top1.postValue(data[0])
                data.getOrNull(1)?.let { top2.postValue(it) }
                data.getOrNull(2)?.let { top3.postValue(it) }
                others.postValue(data.drop(3))
            }

        })
    }
}

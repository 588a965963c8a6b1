/*
 * Loads home banners and pages of popular hosts through the HomeApi service, posting results into
 * LiveData the caller passes in. A popular page also carries the area list and the current country
 * code. The current area is matched against that list and broadcast on the SELECT_AREA_SUCCESS bus
 * channel, which HomeFragment observes. Each host's nickname, portrait and uid is cached in
 * UserInfoStore before the page itself is posted.
 */
package app.home.focus

import androidx.lifecycle.MutableLiveData
import app.callback.LoginAwareCallback
import app.data.store.UserInfoStore
import app.home.api.HomeApi
import app.livedata.EventLiveData
import app.network.NetworkClient
import app.util.ListUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galretra.live.base.data.model.SimpleUserInfo
import com.galretra.live.modulehome.data.model.AreaModel
import com.galretra.live.modulehome.data.model.BannerModel
import com.galretra.live.modulehome.data.model.PopularResultModel

class HomeRepository {

    fun loadBanners(banners: MutableLiveData<List<BannerModel>>) {
        NetworkClient.instance.getService(HomeApi::class.java)!!.getBanners().enqueue(BannerCallback(banners))
    }

    /**
     * 加载热门数据,包括国家列表
     */
    fun loadPopular(page: Int, countryCode: Int, pageSize: Int,
                    errorEvent: EventLiveData<Int>,
                    popularData: MutableLiveData<PopularResultModel>,
                    areaData: MutableLiveData<List<AreaModel>>) {
        // Uses safe calls, so a null service means no request is made and no callback ever fires.
        // The trailing 1 is always passed as a fixed fourth argument.
        NetworkClient.instance.getService(HomeApi::class.java)
                ?.getPopularList(page, countryCode, pageSize, 1)
                ?.enqueue(PopularCallback(popularData, areaData, errorEvent))
    }

    fun loadPopularDefault(page: Int, countryCode: Int,
                           errorEvent: EventLiveData<Int>,
                           popularData: MutableLiveData<PopularResultModel>,
                           areaData: MutableLiveData<List<AreaModel>>) {
        // Same as loadPopular with the page size fixed at 10.
        loadPopular(page, countryCode, 10, errorEvent, popularData, areaData)
    }

    class BannerCallback(private val banners: MutableLiveData<List<BannerModel>>) : LoginAwareCallback<List<BannerModel>>() {
        /**
         * Errors are ignored, so the banners LiveData keeps its previous value.
         */
        override fun onError() {
        }

        override fun onSuccess(data: List<BannerModel>) {
            banners.postValue(data)
        }
    }

    class PopularCallback(private val popularData: MutableLiveData<PopularResultModel>,
                          private val areaData: MutableLiveData<List<AreaModel>>,
                          private val errorEvent: EventLiveData<Int>)
        : LoginAwareCallback<PopularResultModel>() {
        override fun onError() {
            // A failure is reported only as event value 1; popularData and areaData are left
            // unchanged.
            errorEvent.postValue(1)
        }

        override fun onSuccess(data: PopularResultModel) {
            // The area list is posted only when non-empty. Each area whose countryCode equals
            // curCountryCode is then broadcast, and the bus gets null instead of the area when
            // curCountryCode is 0. Example: with curCountryCode 0 and an "all" entry coded 0, null
            // is posted, and HomeFragment shows its default icon and text. If no entry matches,
            // nothing is posted.
            if (ListUtils.isNotEmpty(data.areaList)) {
                areaData.postValue(data.areaList)
                data.areaList?.forEach {
                    if (it.countryCode == data.curCountryCode) {
                        //更新当前地区
                        LiveEventBus.get("SELECT_AREA_SUCCESS", AreaModel::class.java)
                                .post(if (data.curCountryCode == 0) null else it)
                    }
                }
            }
            // A null hostList skips caching, but the page is still posted below.
            data.hostList?.forEach {
                val simpleUserInfo = SimpleUserInfo()
                simpleUserInfo.nickname = it.nickname ?: ""
                simpleUserInfo.portrait = it.portrait ?: ""
                simpleUserInfo.uid = it.uid
                UserInfoStore.saveSimpleUser(simpleUserInfo)
            }
            // Posted after the hosts are cached: the screen merges later pages into this same list.
            popularData.postValue(data)
        }

    }

}

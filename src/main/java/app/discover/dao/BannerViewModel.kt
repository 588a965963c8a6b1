/*
 * Adds a banner list to the popular-feed view model; repository calls fill both the banner and the
 * page LiveData.
 */
package app.discover.dao

import androidx.lifecycle.MutableLiveData
import com.galretra.live.modulehome.data.model.BannerModel

class BannerViewModel : PopularViewModel() {
    val banners: MutableLiveData<List<BannerModel>> by lazy {
        MutableLiveData()
    }

    fun loadBanners() {
        repository.loadBanners(banners)
    }

    fun loadPage(page: Int, pageSize: Int) {
        // Page results go into the inherited visit count, result and area LiveData.
        repository.loadPopularDefault(page, pageSize, visitCount, popularResult, areaList)
    }
}

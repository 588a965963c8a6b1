package com.galretra.live.modulehome.data.model

/**
 * @Description：卡片列表
 */
class BannerListModel(
    var bannerList: List<BannerModel>? = null
)

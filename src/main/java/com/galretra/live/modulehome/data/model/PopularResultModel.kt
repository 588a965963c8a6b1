package com.galretra.live.modulehome.data.model

class PopularResultModel {
    /**
     * The country code defaults to 0, and both lists stay null when absent.
     */
    var curCountryCode = 0
    var HostList: List<PopularUserModel>? = null
    var areaList: List<AreaModel>? = null
}

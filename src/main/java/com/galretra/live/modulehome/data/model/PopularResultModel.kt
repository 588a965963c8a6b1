/*
 * Holds the current country code, a host list and the list of country areas.
 */
package com.galretra.live.modulehome.data.model

import com.google.gson.annotations.SerializedName

class PopularResultModel {
    var curCountryCode = 0
    /**
     * The JSON key for this field is capitalized, unlike the other fields.
     */
    @SerializedName("HostList")
    var hostList: List<PopularUserModel>? = null
    var areaList: List<AreaModel>? = null
}

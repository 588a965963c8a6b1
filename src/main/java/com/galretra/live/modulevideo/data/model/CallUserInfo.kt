/*
 * Serializable user record for calls; numbers default to zero and areaInfo to null.
 */
package com.galretra.live.modulevideo.data.model

import java.io.Serializable

class CallUserInfo : Serializable {
    var uid=0
    var nickname=""
    var portrait=""
    var areaInfo: AreaInfoModel?=null
    var auth=0
    var charge =0
    var state =0
}

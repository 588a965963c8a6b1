/*
 * Serializable holder of a country and a path, both empty by default.
 */
package com.galretra.live.modulevideo.data.model

import java.io.Serializable

class AreaInfoModel : Serializable {
    var country:String = ""
    var path:String = ""
}

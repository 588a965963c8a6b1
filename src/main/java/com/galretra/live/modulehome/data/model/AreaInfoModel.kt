/*
 * Holds a nullable country and a nullable path, both null by default.
 */
package com.galretra.live.modulehome.data.model

class AreaInfoModel {
    var country: String? = null
    var path: String? = null
}

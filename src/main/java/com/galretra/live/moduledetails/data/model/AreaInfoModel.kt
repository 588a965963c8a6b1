/*
 * Plain holder for an area's path and country strings.
 */
package com.galretra.live.moduledetails.data.model

class AreaInfoModel {
    var path: String = ""
    var country: String = ""
}

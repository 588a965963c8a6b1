/*
 * Holds a path, a numeric country code and a title, defaulting to empty text and zero.
 */
package com.galretra.live.modulehome.data.model

/**
 * 单个国家信息
 */
class AreaModel {
    var path: String = ""
    var countryCode: Int = 0
    var title: String = ""
}

/*
 * Holds category and ranking numbers plus title, cover and link text, defaulting to zero and
 * empty.
 */
package com.galretra.live.modulehome.data.model

class BannerModel {
    var category = 0
    var ranking = 0
    var title: String = ""
    var cover: String = ""
    var link: String = ""
}

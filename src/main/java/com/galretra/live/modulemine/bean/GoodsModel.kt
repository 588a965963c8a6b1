/*
 * Mutable item record whose fields default to an empty string or zero.
 */
package com.galretra.live.modulemine.bean

class GoodsModel {

    var name: String = ""
    var icon: String = ""
    var price: Int = 0
    var day: Int = 0
    var value: Int = 0
    var level: Int = 0
}

/*
 * Mutable holder for one flag, isDND, which defaults to false.
 */
package com.galretra.live.modulemine.bean

class DndBean {

    var isDND: Boolean = false
}

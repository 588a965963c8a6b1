/*
 * Holds three mutable counters, total, current and start, each defaulting to 0.
 */
package com.galretra.chat.librarygift.data.model

class AnimInfo {
    var totalCount: Int = 0
    var  currentCount: Int = 0
    var  startCount: Int = 0


}

/*
 * Plain class, not a data class, whose eight mutable fields are set through the constructor.
 */
package com.galretra.live.modulemine.bean

class IntroductionBean(
    var mlid: Int,
    var userId: Int,
    var text: String,
    var type: Int,
    var limits: Int,
    var extra: String,
    var updatedAt: Long,
    var createdAt: Long
)

/*
 * As a data class, its equality and hashCode come from callStatus and message.
 */
package com.galretra.live.modulevideo.data.model

data class RefuseResponseModel(
    var callStatus: Int = 0,
    var message: String = ""
)

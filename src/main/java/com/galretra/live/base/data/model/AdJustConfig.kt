/*
 * Holds an app token and an event token, both null until set.
 */
package com.galretra.live.base.data.model

class AdJustConfig(
    var appToken: String? = null,
    var eventToken :String? = null
)

/*
 * Pairs a nullable currency string with a Float value that defaults to 1.0.
 */
package com.galretra.live.base.data.model

class ScaleItem (
    var currency: String? = "",
    var value :Float =1.0f
)

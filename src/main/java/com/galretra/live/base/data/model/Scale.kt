/*
 * Holds two optional ScaleItem lists, each with its own default factor of 1.0.
 */
package com.galretra.live.base.data.model

class Scale(
    var fbList: List<ScaleItem>? = null,
    var fbdefault: Float = 1.0f,
    var afList: List<ScaleItem>? = null,
    var afdefault: Float = 1.0f
)

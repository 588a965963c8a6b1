/*
 * Holds one feedback answer; content, url and thumb may be null.
 */
package com.galretra.live.modulemessage.data.model

data class FeedBackAnswerModel(
    var aid: Int,
    var type: Int,
    var content: String?,
    var url: String?,
    var thumb: String?
)

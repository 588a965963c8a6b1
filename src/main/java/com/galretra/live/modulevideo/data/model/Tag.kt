/*
 * Holder of a tag id and url; unlike the other models, it is not Serializable.
 */
package com.galretra.live.modulevideo.data.model

class Tag {
    var tagId:Int=0
    var url=""
}

/*
 * One tag with an id, a count and its text content.
 */
package com.galretra.live.moduledetails.data.model

class TagsModel {
    var id = 0
    var count = 0
    var content: String = ""
    override fun toString(): String {
        return "TagsModel(id=$id, count=$count, content='$content')"
    }


}

/*
 * ObjectBox entity pairing a numeric id with a data string; equals and hashCode both use id and
 * data, so the same data under different ids compares unequal.
 */
package com.galretra.live.modulehome.utils

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class ObjectDiscoverModel(
    @Id
    var id: Long = 0,
    var data : String = ""
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ObjectDiscoverModel) return false

        if (id != other.id) return false
        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + data.hashCode()
        return result
    }
}

/*
 * ObjectBox entity storing a user's data as one string under their uid.
 */
package com.galretra.live.base.objectBox

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
class UserInfoObjectBoxModel {
    @Id
    var id : Long = 0
    var uid : Int = 0
    var data : String = ""
}

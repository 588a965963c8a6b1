/*
 * ObjectBox entity linking two user ids to a video URL and the time it was received.
 */
package com.galretra.live.base.data.model

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
class VideoVirtualMessage {
    @Id
    var id : Long = 0
    var myUid = 0
    var uid = 0
    var url: String? = ""
    var receivedTime = 0L
}

/*
 * A channel id, an end time and a duration, each required by the constructor.
 */
package com.galretra.live.modulevideo.data.model

class VideoCallRecordModel(
    var channelId: Int,
    var endedAt: Long,
    var duration: Long
) {

}

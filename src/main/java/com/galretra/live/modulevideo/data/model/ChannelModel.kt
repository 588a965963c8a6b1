package com.galretra.live.modulevideo.data.model

import java.io.Serializable

/**
 * chat/video/call 的返回：通话频道
 */
class ChannelModel : Serializable {
    var channel: String = ""
}

package com.galretra.module_video_chat.bean

/**
 * getRTMToken 的返回：信令登录 token
 */
class RtmTokenModel {
    var token: String = ""
}

/*
 * Holds one conversation row: sender details, unread count, last message text and pin state.
 */
package com.galretra.live.modulemessage.data.model

import app.dialog.DateUtils

class MessageConversationItemModel {
    var uid:Int = 0
    var isValid:Boolean = false//是否有效
    var auth:Int = 0//是否认证
    var portrait:String = ""//用户头像
    var nickname:String = ""//昵称
    var sendTime:Long = 0//发送时间
    /**
     * Computed from sendTime by DateUtils.timeAgo on every read, so the text can change between
     * reads with no field set.
     */
    val time:String//发送时间
        get() = DateUtils.timeAgo(sendTime)
    var unreadMessageCount:Int = 0//未读消息数
    var message:String = ""//消息
    var targetId:String = ""
    var latestMessageId:Int=0//最新消息id
    var isTop:Boolean = false//是否置顶

    /**
     * Prints every stored field but leaves out the derived time.
     */
    override fun toString(): String {
        return "MessageConversationItemModel(uid=$uid, isValid=$isValid, auth=$auth, portrait='$portrait', nickname='$nickname', sendTime=$sendTime, unreadMessageCount=$unreadMessageCount, message='$message', targetId='$targetId', latestMessageId=$latestMessageId, isTop=$isTop)"
    }


}

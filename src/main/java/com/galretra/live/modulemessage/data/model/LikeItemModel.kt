/*
 * Holds one user entry with a last message; numbers default to 0, strings to empty, and
 * lastMessageContent to null.
 */
package com.galretra.live.modulemessage.data.model

class LikeItemModel {
    var uid:Int = 0//用户id
    var portrait:String = ""//用户头像
    var nickname:String = ""//昵称
    var auth:Int = 0//是否认证
    var followState:Int = 0//关注类型
    var lastMessageContent:String? = null//上一条消息

    companion object{
        const val LIKE = 1
        const val USER_IS_SHOW = 2
    }
}

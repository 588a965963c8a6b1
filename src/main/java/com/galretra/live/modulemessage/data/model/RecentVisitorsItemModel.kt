package com.galretra.live.modulemessage.data.model

class RecentVisitorsItemModel {
    var uid:Int = 0//用户id
    var portrait:String = ""//用户头像
    var nickname:String = ""//昵称
    /**
     * A ready-made display string, not a timestamp.
     */
    var time:String = ""//时间
}

/*
 * Open base for one gift display item: sender, gift and label texts, level, three counters and an
 * optional list of AnimInfo counter sets.
 */
package com.galretra.chat.librarygift.data.model

open class Info {
    var startCount: Int = 0
    var totalCount: Int = 0
    var currentCount: Int = 0

    var headUrl: String? = null//头像
    var userId: String? = null//发送者id
    var giftId: String? = null//礼物的id
    var type: Int = 0//等级，1代表普通，2高级 3豪华
    var giftIconUrl: String? = null//(动画角标)礼物图标url
    var giftName: String? = null//(动画角标)礼物名称
    var content: String? = null//(动画角标)文本内容
    var title: String? = null//(动画角标)连送1314箱

    var animInfos: ArrayList<AnimInfo> ? = null



}

/*
 * ObjectBox entity for one gift: its price in diamonds, icon, label text and label style,
 * animation type, animation file URL and download progress, with id as the ObjectBox key.
 */
package com.galretra.chat.librarygift.data.model

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
class GiftModel(
    @Id
    var id: Long = 0,
    var uid: Int = 0,
    var name: String? = null,
    var diamonds: Int = 0,
    var icon: String? = null,
    // 除了礼物小标签动画类型，其他1数量且不显示，
    var quantity: Int = 1,
    // 礼物小标签中文本---------连送一箱
    var message: String? = null,
    //1普通，2高级 3豪华 4专属 小标签背景类型
    var gid: Int = 0,
    // 动画类型：>=2 为 SVGA 礼物，否则为 Lottie 礼物
    var type: Int = 0,
    var animEffectUrl: String? = null,//礼物连送动画和赠送大动画，大礼物的动画文件
    var progress: Int = 0 // 礼物下载进度

) {
    /**
     * The text leaves out type and progress, so it cannot show which player a gift uses.
     */
    override fun toString(): String {
        return "Gift(id=$id, uid=$uid, name=$name, diamonds=$diamonds, icon=$icon, quantity=$quantity, message=$message, gid=$gid, animEffectUrl=$animEffectUrl)"
    }
}

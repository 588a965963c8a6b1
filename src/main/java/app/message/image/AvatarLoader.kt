/*
 * Chooses an avatar source by account type. Types 10000 and 9999 load bundled drawables and ignore
 * the url. Every other type loads the nullable url, with a default drawable as placeholder.
 */
package app.message.image

import android.widget.ImageView
import app.dialog.ImageLoader
import app.im.rongyun.DrawableRes

object AvatarLoader {

    @JvmStatic
    fun loadAvatar(view: ImageView, url: String?, avatarType: Int) {
        // 10000、9999 为系统账号，使用本地图标
        if (avatarType == 10000) {
            ImageLoader.loadResourceImage(view.context, view, DrawableRes.base_icon_msg)
        } else if (avatarType == 9999) {
            ImageLoader.loadResourceImage(view.context, view, DrawableRes.base_icon_logo)
        } else {
            ImageLoader.loadUrlWithPlaceholder(view.context, view, url, DrawableRes.base_icon_default_woman)
        }
    }
}

package app.dialog

import app.base.binding.ResourceIds
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DisplayFormatter {

    fun formatTime(time: Long): String {
        // HH is a 24-hour clock, so 13:05 and 01:05 print differently. The time
        // is in milliseconds and uses the device's default time zone.
        val format = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.US)
        return format.format(Date(time))
    }

    /** Drawable for VIP levels 1 to 3, 0 for any other level. */
    fun getVipLevelIcon(vipLevel: Int): Int {
        return when (vipLevel) {
            1 -> ResourceIds.base_vip_level_1
            2 -> ResourceIds.base_vip_level_2
            3 -> ResourceIds.base_vip_level_3
            else -> 0
        }
    }
}

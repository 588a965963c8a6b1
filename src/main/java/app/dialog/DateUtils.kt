/*
 * Formats epoch-millisecond times and second counts into display strings. timeAgo sorts elapsed
 * time into minutes, hours or days using BaseApp strings, and falls back to formatTime after a
 * week. formatTime picks its pattern through isToday, which compares against the mutable
 * datePattern.
 */
package app.dialog

import app.common.lib.base.R
import com.galretra.live.base.base.BaseApp
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {
    private const val MINUTE_MILLS = 60 * 1000L
    private const val HOUR_MILLS = 60 * MINUTE_MILLS
    private const val DAY_MILLS = 24 * HOUR_MILLS
    private const val MILLS_PER_SECOND = 1000L

    fun formatTime(time: Long): String {
        // With the default datePattern, isToday means the same calendar year, so a time from this
        // year drops the year, e.g. 03/15 09:30.
        val pattern = if (isToday(time)) "MM/dd HH:mm" else "yyyy/MM/dd HH:mm"
        return SimpleDateFormat(pattern, Locale.US).format(Date(time))
    }

    var datePattern = "yyyy"

    fun timeAgo(time: Long): String {
        // Whole seconds elapsed; anything under 60 s gives minutes 0 and an empty string. Example:
        // 90 minutes ago gives hours 1, 8 days gives formatTime, 7 days still uses the days
        // string.
        val duration = (now() - time) / MILLS_PER_SECOND
        val minutes = duration / 60
        if (minutes == 0L) {
            return "";
              }
        if (minutes < 60) {
            return BaseApp.instance.getString(R.string.base_minutes_ago, minutes)
        }
        val hours = minutes / 60
        if (hours < 24) {
            return BaseApp.instance.getString(R.string.base_hours_ago, hours)
        }
        val day = hours / 24
        return if (day > 7) {
            formatTime(time)
        } else BaseApp.instance.getString(R.string.base_days_ago, day)
    }

    fun now(): Long {
        return System.currentTimeMillis()
    }

    fun today(): Long {
        return toDays(now())
    }

    /** As formatDuration(Long), for durations held as Int seconds (voice messages). */
    fun formatDuration(duration: Int): String = formatDuration(duration.toLong())

    fun formatDuration(duration: Long): String {
        // Hours are dropped by the modulo, so 3725 seconds gives minutes 2, sub 5, "02:05".
        val minutes = (duration / 60) % 60
        val sub = duration % 60
        val minutesStr = if (minutes == 0L) "00" else if (minutes > 9) "$minutes" else "0$minutes"
        val subStr = if (sub == 0L) "00" else if (sub > 9) "$sub" else "0$sub"
        return "$minutesStr:$subStr"
    }

    fun formatNowForFile(): String {
        return formatDate(now(), "yyyy_MM_dd_HH_mm_ss")
    }

    fun toDays(mills: Long): Long {
        // Counts whole 24-hour periods since the epoch, with no time-zone offset.
        return mills / DAY_MILLS
    }

    fun formatDate(time: Long, format: String?): String {
        return SimpleDateFormat(format, Locale.US).format(time)
    }

    private fun isSameDate(timeMillis: Long, datePattern: String?): Boolean {
        // Formats both times with the same pattern and compares the strings.
        return formatDate(timeMillis, datePattern) == formatDate(System.currentTimeMillis(), datePattern)
    }

    // compares with the current time formatted by datePattern ("yyyy" by default, i.e. the same year)
    fun isToday(timeMillis: Long): Boolean {
        return isSameDate(timeMillis, datePattern)
    }
}

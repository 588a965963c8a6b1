/*
 * Top-level helpers that turn epoch milliseconds into date text, second counts into zero-padded
 * clock text, location parts into a display label, and upload names into per-user file names.
 * formatDefaultDate and getNowDay both go through formatDate with the device's default locale.
 * formatHoursMinutesSeconds reuses formatMinutesSeconds for its minute and second part.
 * formatLocation may call itself once, with the current user's stored location.
 */
package com.galretra.live.base.utils

import androidx.annotation.Keep
import app.common.KvStore
import app.data.store.UserInfoStore
import app.log.Logger
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun formatDate(format: String, time: Long): String =
    SimpleDateFormat(format, Locale.getDefault()).format(Date(time))

fun formatDefaultDate(time: Long): String {
    return formatDate("yyyy/MM/dd", time)
}

/**
 * time is in seconds and hours do not wrap at 24, so 90061 gives 25 hours, 1 minute, 1 second:
 * "25:01:01".
 */
fun formatHoursMinutesSeconds(time: Long): String {
    val hours = time / 3600
    val hs = if (hours == 0L) "00" else if (hours <= 9) "0$hours" else "$hours"
    return "$hs:${formatMinutesSeconds(time)}"
}

/**
 * Minutes wrap at 60, so 3725 seconds gives "02:05" and the hour is dropped.
 */
fun formatMinutesSeconds(time: Long): String {
    val minutes = time / 60 % 60
    val seconds = time % 60
    val ms = if (minutes == 0L) "00" else if (minutes <= 9) "0$minutes" else "$minutes"
    val ss = if (seconds != 0L) if (seconds <= 9) "0$seconds" else "$seconds" else "00"
    return "$ms:$ss"
}

/**
 * Country and province are joined with no separator. An empty result falls back to the current
 * user's location, and then to "Mars".
 */
fun formatLocation(country: String?, province: String?, uid: Int): String {
    val appendString = StringBuilder()
    if (!country.isNullOrEmpty()) {
        appendString.append(country)
    }
    if (!province.isNullOrEmpty()) {
        appendString.append(province)
    }
    val user = UserInfoStore.getCurrentUser()
    val isVip = user?.subsInfo
    if (appendString.isEmpty()) {
        // Fall back to the current user's location, unless that would retry the same values
        if ((user == null || uid != user.uid) && (isVip == null || !isVip.isValid)
            && (country != user?.geoCountry || province != user?.geoProvince)) {
            // The nested call passes the user's own geo values, so in it the last condition is
            // false and recursion stops after one level.
            appendString.append(formatLocation(user?.geoCountry, user?.geoProvince, uid))
        }
    }
    if (appendString.isEmpty()) {
        appendString.append("Mars")
    }
    return appendString.toString()
}

/**
 * For name "photo.jpg", lastIndexOf gives 5 and substring(4) keeps "o.jpg", the dot plus the
 * character before it. With no dot, the index becomes -2, is coerced to 0, and the whole name is
 * kept.
 */
fun generateFileName(prefix: String, name: String): String {
    val uid = KvStore.getInt("my_user_id").toString()
    return uid + "_" + System.currentTimeMillis() + "_" + prefix + name.substring(
        (name.lastIndexOf(".") - 1).coerceAtLeast(0))
}

@Keep
fun getNowDay(): Long {
    var day: Long = 0
    try {
        day = formatDate("yyyyMMdd", System.currentTimeMillis()).toLong()
    } catch (e: NumberFormatException) {
        Logger.d(e.message ?: "wrong")
    }
    return day
}

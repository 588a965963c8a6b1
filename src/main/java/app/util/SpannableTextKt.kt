/*
 * Wraps a String in a new SpannableString that carries a colour, a bold or normal style, or a
 * style plus a size over a character range. Also adds a null-aware emptiness check and digit
 * masking.
 */
package app.util

import android.graphics.Typeface.BOLD
import android.graphics.Typeface.NORMAL
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

fun String.colorSpan(start: Int, length: Int = 2, color: Int = 0xFFFF0000.toInt()): Spannable {
    val msg = this
    val personSS = SpannableString(msg)
    val foregroundColorSpan = ForegroundColorSpan(color)
    // The end is start plus length, so start 4 with the default length 2 turns characters 4 and 5
    // red. An end past the string makes setSpan throw IndexOutOfBoundsException.
    personSS.setSpan(foregroundColorSpan, start, start + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    return personSS
}

fun String.styleSpan(start: Int = 0, end: Int = this.length, bold: Boolean): Spannable {
    val msg = this
    val ss = SpannableString(msg)
    val span = if(bold) StyleSpan(BOLD) else StyleSpan(NORMAL)
    ss.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    return ss
}

fun String.styleSizeSpan(start: Int = 0, end: Int = this.length, bold: Boolean, size: Int): Spannable {
    val msg = this
    val ss = SpannableString(msg)
    val span = if(bold) StyleSpan(BOLD) else StyleSpan(NORMAL)
    ss.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    // The true flag makes size a dip value rather than pixels.
    val sizeSpan = AbsoluteSizeSpan(size, true)
    ss.setSpan(sizeSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    return ss
}
fun String?.isNotEmpty(): Boolean {
    // A null receiver gives null == false, which is false, so null counts as empty.
    return this?.isEmpty() == false
}

fun String.maskDigits(): String {
    // Each run of digits becomes as many asterisks: "ab12c345" turns into "ab**c***".
    return this.replace("\\d+".toRegex()) {
        val length = it.value.length
        StringBuilder(length).run {
            repeat(length) {
                this.append("*")
            }
            this
        }.toString()
    }
}

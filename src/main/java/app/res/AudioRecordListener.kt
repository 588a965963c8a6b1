package app.res

import android.net.Uri

/**
 * Events of one voice recording (AudioEngine), from start to the finished file.
 */
interface AudioRecordListener {
    fun onRecordStart()
    fun onRecordLoosenToCancel()
    fun onRecordRemoveAboveToCancel()
    fun onRecordReset()
    fun onRecordComplete(uri: Uri?, duration: Int)
    fun onRecordRemoveAbove(duration: Int)
    fun onRecordEnd()
    fun onRecordShort()
    fun onRecordTick(duration: Int)
}

package app.res

import android.net.Uri

/**
 * Playback events of one voice message (AudioSession).
 */
interface AudioCallback {
    fun onPlayStart(uri: Uri)
    fun onProgress(uri: Uri?, totalDuration: Int, currentPosition: Int)
    fun onPlayStopped(uri: Uri)
    fun onPlayCompleted(uri: Uri)
    fun isPlaying(): Boolean
    fun onError()
}

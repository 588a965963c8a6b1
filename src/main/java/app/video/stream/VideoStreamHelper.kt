/*
 * Sets which audio stream an activity's hardware volume keys adjust while it is in front.
 */
package app.video.stream

import android.app.Activity
import android.media.AudioManager

/**
 * 呼叫/来电页面的音频流：铃声在媒体流上播放（SoundPool），页面打开时音量键调节这个流。
 */
object VideoStreamHelper {
    @JvmStatic
    fun attach(activity: Activity) {
        activity.volumeControlStream = AudioManager.STREAM_MUSIC
    }
}

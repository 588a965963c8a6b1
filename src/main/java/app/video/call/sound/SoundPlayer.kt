/*
 * Plays one preloaded raw sound through a SoundPool limited to a single stream. It remembers the
 * last stream id so stop() can halt that stream.
 */
package app.video.call.sound

import android.content.Context
import android.media.SoundPool
import app.log.Logger
import app.resource.VideoRawResources

class SoundPlayer constructor(private val context: Context) {

    private val soundPool by lazy { SoundPool.Builder().setMaxStreams(1).build() }
    private var soundId: Int = 0
    private var streamId: Int = 0

    init {
        //使用SoundPool的load()方法来加载第一个音频
        soundId = soundPool.load(context, VideoRawResources.video_call_voice_1, 1);
    }

    /**
     * 播放
     */
    fun play(play: Int) {
        // The argument is SoundPool's loop count: 0 plays once and -1 loops forever. The id is 0
        // when playback fails, for example before the asynchronous load finishes.
        val id: Int = soundPool.play(soundId, 1f, 1f, 1, play, 1.0f);
        streamId = id
        Logger.log("音效id =${streamId}     如果为0 为播放失败   ")

    }

    /**
     * 停止
     */
    fun stop() {
        Logger.log("音效id =${streamId}     stopSound   ")
        soundPool.stop(streamId)
    }
}

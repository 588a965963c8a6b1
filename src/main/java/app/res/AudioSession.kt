package app.res

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.Looper

/**
 * Plays voice messages with Android's MediaPlayer, one at a time: a new play stops the one
 * before. Progress is reported every half second while the callback says it is playing.
 */
class AudioSession private constructor() {
    private var player: MediaPlayer? = null
    private var uri: Uri? = null
    private var callback: AudioCallback? = null
    private val handler = Handler(Looper.getMainLooper())

    private val progress = object : Runnable {
        override fun run() {
            val p = player ?: return
            val cb = callback ?: return
            cb.onProgress(uri, p.duration, p.currentPosition)
            if (cb.isPlaying()) handler.postDelayed(this, 500)
        }
    }

    fun play(context: Context, uri: Uri, callback: AudioCallback) {
        stopPlaying()
        this.uri = uri
        this.callback = callback
        try {
            MediaPlayer().also { player = it }.apply {
                setDataSource(context, uri)
                setOnPreparedListener {
                    it.start()
                    callback.onPlayStart(uri)
                    handler.post(progress)
                }
                setOnCompletionListener {
                    finish()
                    callback.onPlayCompleted(uri)
                }
                setOnErrorListener { _, _, _ ->
                    finish()
                    callback.onError()
                    true
                }
                prepareAsync()
            }
        } catch (e: Exception) {
            finish()
            callback.onError()
        }
    }

    fun stopPlaying() {
        val playing = player ?: return
        val cb = callback
        val u = uri
        try {
            playing.stop()
        } catch (e: IllegalStateException) {
            // not started yet
        }
        finish()
        if (cb != null && u != null) cb.onPlayStopped(u)
    }

    /** A recording starts: a voice message playing now would be recorded too, so it stops. */
    fun start() {
        stopPlaying()
    }

    fun release() {
        stopPlaying()
    }

    private fun finish() {
        handler.removeCallbacks(progress)
        player?.release()
        player = null
        callback = null
        uri = null
    }

    companion object {
        private val instance = AudioSession()

        @JvmStatic
        fun getInstance(): AudioSession = instance
    }
}

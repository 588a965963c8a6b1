/*
 * One shared recorder, created from the application context by getInstance, which the setters
 * configure before startRecord. startRecord opens a new AMR file and starts a one-second ticker on
 * the main looper. finishRecord, cancelRecord or reaching maxDuration stops it. The listener hears
 * onRecordStart, then onRecordTick each second, then onRecordComplete or onRecordShort, and
 * onRecordEnd after any stop or failed start.
 */
package app.res

import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaRecorder
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import java.io.File

/**
 * Records voice messages with Android's MediaRecorder into recordDir (AMR, at most maxDuration
 * seconds). A recording under one second is dropped as too short.
 */
class AudioEngine private constructor(private val context: Context) {
    private var recordDir: String? = null
    private var maxDuration = 60
    private var listener: AudioRecordListener? = null
    private var recorder: MediaRecorder? = null
    private var file: File? = null
    private var startTime = 0L
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Stops itself once recorder is null; at the cap it finishes, e.g. with maxDuration 60 the
     * tick reading 60 ends the recording.
     */
    private val ticker = object : Runnable {
        override fun run() {
            if (recorder == null) return
            val seconds = elapsedSeconds()
            listener?.onRecordTick(seconds)
            if (seconds >= maxDuration) finishRecord() else handler.postDelayed(this, 1000)
        }
    }

    fun setRecordDir(path: String): AudioEngine {
        recordDir = path
        return this
    }

    fun setMaxDuration(seconds: Int): AudioEngine {
        maxDuration = seconds
        return this
    }

    fun setRecordListener(listener: AudioRecordListener?) {
        this.listener = listener
    }

    fun startRecord() {
        // Stops and releases any recorder still running before a new one starts.
        stopRecorder()
        val dir = File(recordDir ?: context.cacheDir.absolutePath)
        if (!dir.exists()) dir.mkdirs()
        val output = File(dir, "voice_${System.currentTimeMillis()}.amr")
        output.createNewFile()
        // The new MediaRecorder is assigned to recorder only after apply returns, so created is
        // what lets a failing prepare or start release it.
        var created: MediaRecorder? = null
        try {
            recorder = MediaRecorder().apply {
                created = this
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.AMR_NB)
                setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
                setOutputFile(output.absolutePath)
                prepare()
                start()
            }
        } catch (e: Exception) {
            created?.release()
            output.delete()
            recorder = null
            listener?.onRecordEnd()
            return
        }
        file = output
        startTime = SystemClock.elapsedRealtime()
        listener?.onRecordStart()
        handler.postDelayed(ticker, 1000)
    }

    /** The finger came back onto the button: the cancel hint goes away and recording goes on. */
    fun resumeRecord() {
        if (recorder != null) listener?.onRecordReset()
    }

    fun finishRecord() {
        if (recorder == null) return
        // Read before stopRecorder; 900 ms elapsed gives 0 seconds, which is under one, so the
        // file is deleted and onRecordShort fires.
        val seconds = elapsedSeconds()
        stopRecorder()
        val output = file
        file = null
        if (seconds < 1 || output == null) {
            output?.delete()
            listener?.onRecordShort()
        } else {
            listener?.onRecordComplete(Uri.fromFile(output), seconds)
        }
        listener?.onRecordEnd()
    }

    fun cancelRecord() {
        if (recorder == null) return
        stopRecorder()
        file?.delete()
        file = null
        listener?.onRecordEnd()
    }

    /**
     * Whole seconds, capped at maxDuration, so a late tick never reports more than the limit.
     */
    private fun elapsedSeconds(): Int =
        ((SystemClock.elapsedRealtime() - startTime) / 1000).toInt().coerceAtMost(maxDuration)

    private fun stopRecorder() {
        // Removing the ticker first stops further ticks after this call.
        handler.removeCallbacks(ticker)
        recorder?.let {
            try {
                it.stop()
            } catch (e: RuntimeException) {
                // stopped before any audio was taken
            }
            it.release()
        }
        recorder = null
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var instance: AudioEngine? = null

        @JvmStatic
        fun getInstance(context: Context): AudioEngine {
            // Using applicationContext keeps the singleton from holding an activity; a later
            // context argument is ignored.
            return instance ?: AudioEngine(context.applicationContext).also { instance = it }
        }
    }
}

/*
 * Downloads gift animation files over HTTP into a gifts folder of the app cache, naming each file
 * by the lowercased MD5 of its animEffectUrl, with .json for type 1 and .svga for type 2 and up.
 * One shared instance, reached through getInstance, keeps a queue of gifts filled by enqueueGifts.
 * getFile returns a cached file or starts a download, and each finished, failed or skipped queue
 * step calls downloadNext, which schedules getFile for the next gift a second later until the
 * queue is empty and listeners get complete. Bytes go to a .temp file and are renamed when the
 * stream ends. onStart and onError run on the OkHttp callback thread, while onProgress and
 * onSuccess are posted to the main thread.
 */
package app.gift.storage

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import app.data.store.UserInfoStore
import com.galretra.chat.librarygift.data.model.GiftModel
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.LinkedList
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/**
 * Use getInstance, because the companion's path helpers and the download callbacks read cacheDir
 * from the shared instance.
 */
class GiftDownloader {
    var cacheDir: String? = null
        private set
    /**
     * Pending gifts in order, with no two equal gifts; enqueueGifts adds and pollNext removes,
     * both under the instance lock.
     */
    private var queue: LinkedList<GiftModel> = LinkedList()
    /**
     * Iteration works on a snapshot, so adding or removing a listener during a callback loop on
     * another thread doesn't disturb that loop.
     */
    val listeners: MutableList<DownloadListener> = CopyOnWriteArrayList()

    /**
     * Main-thread handler carrying the delayed queue steps and the onProgress and onSuccess posts;
     * clearHandler drops all of them at once.
     */
    private var handler: Handler? = null

    private var paused = false
    /**
     * Holds only the queue-driven call from startDownload, so cancel can't stop a download started
     * by downloadAnimation.
     */
    private var call: Call? = null

    private var currentKey: String? = null
    private var downloading = false

    init {
        ensureCacheDir()
        handler = Handler(Looper.getMainLooper())
    }

    /**
     * Does work only while cacheDir is null or empty, so after construction this returns without
     * touching the disk.
     */
    fun init() = ensureCacheDir()

    private fun ensureCacheDir() {
        if (TextUtils.isEmpty(cacheDir)) {
            cacheDir = CacheManager.getInstance().getCachePath() + File.separator + "gifts"
            CacheManager.ensureDirectory(cacheDir)
            CacheManager.createNoMediaFile(cacheDir)
        }
    }

    /**
     * Pure lookup: null when the gift can't be cached (no URL, or type below 1) or when its file
     * isn't there.
     */
    fun getCachedFile(model: GiftModel?): File? {
        val files = Helper.getCacheFiles(model)
        return if (files == null || files[0] == null) null else files[0]
    }
    /**
     * Lookup and queue step at once: a hit or an uncacheable gift moves the chain on, while a
     * missing file starts startDownload, whose callbacks move it on.
     */
    fun getFile(model: GiftModel?): File? {
        val files = Helper.getCacheFiles(model) ?: run {
            downloadNext()
            return null
        }
        return if (files[0] != null) {
            downloadNext()
            files[0]
        } else {
            // model can't be null here, since a non-null array needs a key and the key needs a
            // model with a URL.
            if (!TextUtils.isEmpty(model!!.animEffectUrl)) {
                startDownload(model)
            }
            null
        }
    }

    interface DownloadListener {
        fun onStart(model: GiftModel?)
        fun onSuccess(path: String?, model: GiftModel?)
        // errorCode is 1 when the request fails, 3 when the response or the file write fails
        fun onError(model: GiftModel?, errorCode: Int)
        fun onProgress(giftModel: GiftModel?, progress: Int)
        fun complete()
    }

    fun addListener(listener: DownloadListener) { listeners.add(listener) }
    fun removeListener(listener: DownloadListener) { listeners.remove(listener) }

    /**
     * getCachePath reaches the instance through the downloader getter, so calling any helper first
     * builds the instance and its folder.
     */
    companion object Helper {
        private var instance: GiftDownloader? = null

        val clientBuilder: OkHttpClient.Builder = OkHttpClient.Builder()
            .connectTimeout(120, TimeUnit.SECONDS)
            .readTimeout(120, TimeUnit.SECONDS)
            .writeTimeout(120, TimeUnit.SECONDS)

        private const val svgaSuffix = ".svga"
        private const val jsonSuffix = ".json"
        private const val tempSuffix = ".temp"

        /**
         * Creates the instance on first read; only getInstance holds the companion lock, while the
         * helpers and callbacks read this getter directly.
         */
        private val downloader: GiftDownloader?
            get() {
                if (instance == null) {
                    instance = GiftDownloader()
                }
                return instance
            }

        @Synchronized
        fun getInstance(): GiftDownloader = downloader!!

        /**
         * Each read builds a new client from clientBuilder, so every download gets its own client
         * with the same 120-second timeouts.
         */
        val httpClient: OkHttpClient
            get() = clientBuilder.build()

        /**
         * The key names both the .temp file and the final file.
         */
        fun getMd5Key(model: GiftModel?): String? {
            if (model == null || model.animEffectUrl == null) return null
            return if (!TextUtils.isEmpty(model.animEffectUrl)) {
                Md5Util.md5(model.animEffectUrl).lowercase()
            } else null
        }

        fun getCachePath(model: GiftModel?): String? {
            val key = getMd5Key(model)
            return if (key != null) "${downloader?.cacheDir}${File.separator}$key" else null
        }

        /**
         * Null means the gift can't be cached (no key, or type 0 or below); a one-element array
         * whose element is null is treated as not downloaded yet. Type 1 looks for .json, type 3
         * for .svga.
         */
        fun getCacheFiles(model: GiftModel?): Array<File?>? {
            val base = getCachePath(model)
            if (base != null) {
                val suffix: String = if (model!!.type >= 2) {
                    svgaSuffix
                } else if (model.type == 1) {
                    jsonSuffix
                } else {
                    return null
                }
                return arrayOf(CacheManager.getExistingFile(base + suffix))
            }
            return null
        }
    }

    /**
     * Never touches the queue: a missing file starts downloadAnimation only when autoStart is
     * true, and no downloadNext follows.
     */
    fun getFileOrDownload(model: GiftModel?, autoStart: Boolean = false): File? {
        val files = Helper.getCacheFiles(model) ?: return null
        return if (files[0] != null) files[0] else {
            if (!TextUtils.isEmpty(model!!.animEffectUrl)) {
                if (autoStart) {
                    downloadAnimation(model)
                }
            }
            null
        }
    }

    @Synchronized
    fun enqueueGifts(gifts: List<GiftModel>?) {
        if (gifts == null || gifts.isEmpty()) return
        val balance = UserInfoStore.getDiamondBalance()
        for (g in gifts) {
            val diamonds = g.diamonds
            if (!queue.contains(g) && balance >= diamonds) queue.add(g)
        }
    }

    val isDownloading: Boolean get() = downloading

    /**
     * Pausing makes pollNext return null, and clearing the handler drops the pending delayed
     * getFile and any queued onProgress or onSuccess posts.
     */
    fun cancel() {
        paused = true
        clearHandler()
        if (isDownloading && call != null) call!!.cancel()
        call = null
        downloading = false
    }

    fun setPaused(paused: Boolean) {
        this.paused = paused
    }

    fun clearHandler() { handler?.removeCallbacksAndMessages(null) }

    private fun startDownload(g: GiftModel) {
        // A gift still in the queue is left for pollNext to hand out later.
        if (queue.contains(g)) return
        val key = Helper.getMd5Key(g) ?: run { downloadNext(); return }

        paused = false
        // The temp file sits in cacheDir as the key plus .temp, so a partial download never
        // carries the final name getCacheFiles looks for.
        val tempPath = key + tempSuffix
        if (TextUtils.isEmpty(g.animEffectUrl)) { downloadNext(); return }
        val url = g.animEffectUrl!!
        downloading = true
        paused = false
        val req = Request.Builder().url(url).build()
        call = Helper.httpClient.newCall(req)
        call!!.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                downloading = false
                for (l in listeners) l.onError(g, 1)
                downloadNext()
            }

            override fun onResponse(call: Call, response: Response) {
                if (response.isSuccessful) {
                    val inputStream = response.body!!.byteStream()
                    for (l in listeners) l.onStart(g)
                    val file = File(Helper.downloader?.cacheDir, tempPath)
                    var fos: FileOutputStream? = null
                    try {
                        fos = FileOutputStream(file)
                        val buffer = ByteArray(1024)
                        var lenSum: Long = 0
                        val totalLength = response.body!!.contentLength()
                        var bytesRead: Int
                        var lastUpdate = 0
                        while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                            fos.write(buffer, 0, bytesRead)
                            lenSum += bytesRead.toLong()
                            // Whole percent of contentLength: with 100000 bytes, 7168 read gives
                            // 7, more than 5 above lastUpdate 0, so it is posted and the next post
                            // needs 13 or more. With contentLength -1 the value is negative and
                            // nothing is posted.
                            val progress = (lenSum * 1.0f / totalLength * 100).toInt()
                            if (progress - lastUpdate > 5) {
                                lastUpdate = progress
                                // The runnable reads lastUpdate when it runs, not when posted, so
                                // it reports the latest step reached by then.
                                handler?.post(object : Runnable {
                                    override fun run() {
                                        for (l in listeners) l.onProgress(g, lastUpdate)
                                    }
                                })
                            }
                        }
                        try { inputStream.close(); fos.close() } catch (e2: IOException) { e2.printStackTrace() }
                        val isSvg = g.type >= 2
                        // Same type rule as getCacheFiles, so the renamed file is the one later
                        // lookups find.
                        val suffix = if (isSvg) svgaSuffix else jsonSuffix
                        val finalPath = Helper.getCachePath(g) + suffix
                        // A rename exception is dropped, and listeners still get onSuccess with
                        // finalPath.
                        try { CacheManager.renameFile(finalPath, file.absolutePath) } catch (e2: Exception) { }
                        val finalFinalPath = finalPath
                        for (l in listeners) {
                            handler?.post(object : Runnable { override fun run() { l.onSuccess(finalFinalPath, g) } })
                        }
                    } catch (e2: Exception) {
                        e2.printStackTrace()
                        if (file.exists()) file.delete()
                        try { inputStream.close(); fos?.close() } catch (e3: IOException) { e3.printStackTrace() }
                        for (l in listeners) l.onError(g, 3)
                    } catch (e2: Throwable) {
                        try { inputStream.close(); fos?.close() } catch (e3: IOException) { e3.printStackTrace() }
                        for (l in listeners) l.onError(g, 3)
                        // This branch rethrows and skips the steps after the if, so it resets
                        // downloading and advances the queue itself.
                        downloading = false
                        downloadNext()
                        throw e2
                    }
                } else {
                    // A non-successful response is closed unread and reported with code 3.
                    response.close()
                    for (l in listeners) l.onError(g, 3)
                }
                // Reached after success, a caught Exception or a non-successful response, so the
                // queue moves on in each of these cases.
                downloading = false
                downloadNext()
                downloading = false
                currentKey = null
            }
        })
    }

    /**
     * Same streaming, progress and rename steps as startDownload, but it leaves downloading and
     * call untouched and never calls downloadNext, so it runs beside the queue.
     */
    private fun downloadAnimation(g: GiftModel) {
        val key = Helper.getMd5Key(g) ?: return
        paused = false
        val tempPath = key + tempSuffix
        if (TextUtils.isEmpty(g.animEffectUrl)) return
        val url = g.animEffectUrl!!
        val req = Request.Builder().url(url).build()
        Helper.httpClient.newCall(req).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                for (l in listeners) l.onError(g, 1)
            }

            override fun onResponse(call: Call, response: Response) {
                if (response.isSuccessful) {
                    val inputStream = response.body!!.byteStream()
                    for (l in listeners) l.onStart(g)
                    val file = File(Helper.downloader?.cacheDir, tempPath)
                    var fos: FileOutputStream? = null
                    try {
                        fos = FileOutputStream(file)
                        val buffer = ByteArray(1024)
                        var lenSum: Long = 0
                        val totalLength = response.body!!.contentLength()
                        var bytesRead: Int
                        var lastUpdate = 0
                        while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                            fos.write(buffer, 0, bytesRead)
                            lenSum += bytesRead.toLong()
                            val progress = (lenSum * 1.0f / totalLength * 100).toInt()
                            if (progress - lastUpdate > 5) {
                                lastUpdate = progress
                                handler?.post(object : Runnable {
                                    override fun run() { for (l in listeners) l.onProgress(g, lastUpdate) }
                                })
                            }
                        }
                        try { inputStream.close(); fos.close() } catch (e2: IOException) { e2.printStackTrace() }
                        val isSvg = g.type >= 2
                        val suffix = if (isSvg) svgaSuffix else jsonSuffix
                        val finalPath = Helper.getCachePath(g) + suffix
                        try { CacheManager.renameFile(finalPath, file.absolutePath) } catch (e2: Exception) { }
                        val finalFinalPath = finalPath
                        for (l in listeners) {
                            handler?.post(object : Runnable { override fun run() { l.onSuccess(finalFinalPath, g) } })
                        }
                    } catch (e2: Exception) {
                        e2.printStackTrace()
                        if (file.exists()) file.delete()
                        try { inputStream.close(); fos?.close() } catch (e3: IOException) { e3.printStackTrace() }
                        for (l in listeners) l.onError(g, 3)
                    } catch (e2: Throwable) {
                        try { inputStream.close(); fos?.close() } catch (e3: IOException) { e3.printStackTrace() }
                        for (l in listeners) l.onError(g, 3)
                        // No queue step follows on this path.
                        throw e2
                    }
                } else {
                    response.close()
                    for (l in listeners) l.onError(g, 3)
                }
            }
        })
    }

    @Synchronized
    fun pollNext(): GiftModel? {
        if (paused) return null
        if (queue.size > 0) {
            val g = queue.poll()
            return g
        } else {
            if (listeners.size > 0) {
                for (l in listeners) l.complete()
            }
        }
        return null
    }

    /**
     * The next gift's getFile runs a second later on the main thread; if that gift is cached,
     * getFile comes straight back here, so cached gifts pass one per second.
     */
    private fun downloadNext() {
        downloading = false
        pollNext()?.also {
            handler?.postDelayed({ getFile(it) }, 1000)
        }
    }
}

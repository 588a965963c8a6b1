/*
 * Gives the app one device id that persists across launches. The id is kept in memory, mirrored in
 * a file under the external storage root, and read back on later launches. getDeviceId checks the
 * cached value first, then the file, and only then creates a new id. When writing the file fails,
 * the Android ID is used as the fallback. ensureStorageFiles has to run before a write, so that
 * the directory and file exist before FileWriter opens them.
 */
package app.common

import android.content.Context
import android.os.Environment
import android.provider.Settings
import android.text.TextUtils
import com.orhanobut.logger.Logger
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.util.UUID

object DeviceIdManager {
    /**
     * Path of the external storage root; the id file sits directly inside it.
     */
    private val storageDir: String
    private var deviceIdFileName = "/system_android_deviceId"

    /**
     * In-memory copy of the id; once it is non-empty, later calls never touch the file again.
     */
    private var cachedId: String? =null

    init {
        val file = Environment.getExternalStorageDirectory()
        storageDir = file.path

        deviceIdFileName = "/" + "system" + "_android" + "_" + "deviceId"
    }

    /**
     * 检查本地文件是否存在，异常不处理
     */
    fun ensureStorageFiles() {
        // 判断文件目录是否已经创建
        var deviceDir = File(storageDir)
        if (!deviceDir.exists()) {
            try {
                deviceDir.mkdirs()
            } catch (e: Exception) {
            }
        }

        var file = File(storageDir + deviceIdFileName)
        if (!file.exists()) {
            try {
                file.createNewFile()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * 获取手机的ANDROID ID
     */
    fun getAndroidId(context: Context): String {
        val androidId = Settings.System.getString(context.contentResolver, "android_id")
        return androidId
    }

    fun getDeviceId(context: Context): String? {

        if (!TextUtils.isEmpty(cachedId)) {
            return cachedId
        }
        cachedId = readDeviceIdFile()
        if (!TextUtils.isEmpty(cachedId)) {
            Logger.e("本地已经有ID:$cachedId")
            return cachedId
        } else {

            // Example: a 36-character UUID string with the current millisecond count appended
            // straight after it, with no separator.
            cachedId = UUID.randomUUID().toString()+System.currentTimeMillis()
            Logger.e("重新创建新ID:$cachedId    ")

            // On a failed write the random id is discarded in favour of the Android ID, so the id
            // returned here stays the same on the next launch even though nothing was saved.
            if (!writeDeviceIdFile(cachedId)) {
                cachedId = getAndroidId(context)
                Logger.e("重新创建新ID:$cachedId")
            }
            return cachedId
        }
    }

    /**
     * 读取本地记录的deviceId
     */
    fun readDeviceIdFile(): String? {
        var inputStream: InputStream?
        var read = ""
        val filePath = storageDir + deviceIdFileName
        val file = File(filePath)
        if (file.isDirectory)
        //如果这次读取的是一个目录
        {
            // An empty string is returned for a directory, and likewise for a missing file, which
            // getDeviceId treats as "no stored id".
            return read
        }
        try {
            inputStream = FileInputStream(file)
            val inputStreamReader = InputStreamReader(inputStream)
            val bufferedReader = BufferedReader(inputStreamReader)
            var readLine: String? = null
            while (bufferedReader.readLine().also { readLine = it } != null) {
                // Lines are joined with no separator, so the newline added by writeDeviceIdFile
                // disappears and the id reads back exactly as written.
                read += readLine
            }
            inputStream.close()
        } catch (fileNotFound: java.io.FileNotFoundException) {
        } catch (ioException: java.io.IOException) {
            ioException.message
        }

        return read
    }

    /**
     * 记录deviceId到本地
     */
    fun writeDeviceIdFile(deviceId: String?): Boolean {
        ensureStorageFiles()
        var bufWriter: java.io.BufferedWriter? = null
        var fileWriter: java.io.FileWriter? = null

        try {
            // The false flag truncates the file, so each write replaces the earlier id instead of
            // appending to it.
            fileWriter = java.io.FileWriter(storageDir + deviceIdFileName, false)
            bufWriter = java.io.BufferedWriter(fileWriter)
            bufWriter.write(deviceId)
            bufWriter.newLine()
            bufWriter.flush()
            bufWriter.close()
            fileWriter.close()
            return true
        } catch (e: java.io.IOException) {
            e.printStackTrace()
            try {
                bufWriter?.close()
                fileWriter?.close()
            } catch (ignored: java.io.IOException) {
            }
            return false
        }
    }
}

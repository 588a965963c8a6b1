package app.base.ui.select.util

import android.content.Context
import android.net.Uri
import java.io.File

object FileUtils {
    /**
     * Copies the content behind the uri into a new file of the cache folder and returns that file;
     * a file uri is used as it is.
     */
    @JvmStatic
    fun createFile(context: Context?, uri: Uri): File {
        if (uri.scheme == null || uri.scheme == "file") return File(uri.path!!)
        val out = File(context!!.cacheDir, "pick_" + System.nanoTime())
        context.contentResolver.openInputStream(uri)!!.use { input ->
            out.outputStream().use { input.copyTo(it) }
        }
        return out
    }
}

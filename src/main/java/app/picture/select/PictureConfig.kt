/*
 * Holds one process-wide set of picker options, read by PictureFragment through getInstance.
 * Callers set its fields before the picker starts.
 */
package app.picture.select

import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy

class PictureConfig private constructor() {
    var mimeTypes: Set<MimeType>? = null
    var cameraEnabled= false
    var storageConfig: CaptureStrategy? = null
    var previewEnabled= false
    var compressEnabled=false
    var cropEnabled=false
    var quality=80
    var maxSizeKb=100

    private object SingletonHolder {
        val instance = PictureConfig()
    }

    private fun reset(){
        mimeTypes=null
        cameraEnabled=false
        storageConfig=null
        previewEnabled=false
        compressEnabled=false
        quality=80
        maxSizeKb=100
        cropEnabled=false

    }

    companion object {
        fun getInstance(): PictureConfig = SingletonHolder.instance
        /**
         * Resets and returns the same shared instance rather than a new one, so every earlier
         * holder sees the defaults too.
         */
        fun createConfig():PictureConfig{
            val config= getInstance()
            config.reset()
            return config
        }
    }

}

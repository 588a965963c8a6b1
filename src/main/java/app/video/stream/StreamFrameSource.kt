/*
 * Opens the front camera through the old Camera API and passes each preview frame to dataCallback;
 * resize starts a session and stop ends it, with one camera held at a time.
 */
package app.video.stream

import android.app.Activity
import android.graphics.SurfaceTexture
import android.hardware.Camera

/**
 * 前置摄像头的预览帧（NV21）：每帧交给 dataCallback(数据, 宽, 高, 是否镜像)。
 * frameCount 是画面需要旋转的角度（0/90/180/270）；resize 按视图大小打开摄像头，stop 关闭。
 */
@Suppress("DEPRECATION")
class StreamFrameSource(private val activity: Activity) : FrameSource() {

    private var camera: Camera? = null
    private var cameraId = -1
    private var previewTexture: SurfaceTexture? = null

    override fun getFrameCount(): Int {
        val id = frontCameraId()
        if (id < 0) return 0
        val info = Camera.CameraInfo()
        Camera.getCameraInfo(id, info)
        // The sensor's mounting angle from CameraInfo, or 0 when the device has no camera.
        return info.orientation
    }

    override fun resize(width: Int, height: Int) {
        // Releases any camera still held first, since a camera that is already open can't be
        // opened again.
        stop()
        cameraId = frontCameraId()
        if (cameraId < 0) return
        val opened = try {
            Camera.open(cameraId)
        } catch (e: RuntimeException) {
            null
        } ?: return
        camera = opened
        val size = opened.parameters.previewSize
        // The old API needs a preview target before frames arrive; this texture serves only as
        // that target.
        val texture = SurfaceTexture(0)
        previewTexture = texture
        opened.setPreviewTexture(texture)
        opened.setPreviewCallback { data, _ ->
            if (data != null && size != null) dataCallback?.invoke(data, size.width, size.height, true)
        }
        opened.startPreview()
    }

    override fun stop() {
        camera?.run {
            // Cleared before release so that no frame reaches dataCallback for a released camera.
            setPreviewCallback(null)
            stopPreview()
            release()
        }
        camera = null
        previewTexture?.release()
        previewTexture = null
    }

    private fun frontCameraId(): Int {
        val info = Camera.CameraInfo()
        for (id in 0 until Camera.getNumberOfCameras()) {
            Camera.getCameraInfo(id, info)
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) return id
        }
        // Falls back to camera 0 when no camera faces front, and returns -1 when the device has
        // none.
        return if (Camera.getNumberOfCameras() > 0) 0 else -1
    }
}

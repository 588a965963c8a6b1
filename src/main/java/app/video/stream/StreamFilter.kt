package app.video.stream

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * 本地预览的最后一道滤镜：按原样输出相机画面（滤镜组里的亮度、饱和度之后）。
 */
class StreamFilter : GPUImageFilter()

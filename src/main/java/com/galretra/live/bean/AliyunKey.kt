package com.galretra.live.bean

/**
 * Temporary Aliyun OSS credentials for uploads (storage/upload/apply).
 */
data class AliyunKey(
    var key: String? = null,
    var secret: String? = null,
    var token: String? = null,
    var endpoint: String? = null,
    var bucket: String? = null,
    var expire: Long = 0,
    var path: String? = null
)

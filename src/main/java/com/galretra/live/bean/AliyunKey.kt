package com.galretra.live.bean

/**
 * Temporary Aliyun OSS credentials for one upload (`storage/upload/apply`): where to put the
 * object (endpoint, bucket, path prefix) and until when the key is valid ("-1": no upload).
 */
data class AliyunKey(
    var key: String = "",
    var secret: String = "",
    var token: String = "",
    var endpoint: String = "",
    var bucket: String = "",
    var path: String = "",
    var expire: String = ""
)

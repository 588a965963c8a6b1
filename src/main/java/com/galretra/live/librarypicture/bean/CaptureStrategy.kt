/*
 * Subclass of the Matisse capture strategy that only forwards its three arguments, with directory
 * defaulting to null.
 */
package com.galretra.live.librarypicture.bean

class CaptureStrategy : com.zhihu.matisse.internal.entity.CaptureStrategy {

    constructor(
        isPublic: Boolean,
        authority: String,
        directory: String? = null
    ) : super(isPublic, authority, directory)
}

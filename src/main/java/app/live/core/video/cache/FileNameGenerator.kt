package app.live.core.video.cache

import app.gift.storage.Md5Util

/**
 * Names a cached media file by the MD5 of its URL, so one URL always maps to one file.
 */
class FileNameGenerator : com.danikula.videocache.file.FileNameGenerator {
    override fun generate(url: String): String = Md5Util.md5(url)
}

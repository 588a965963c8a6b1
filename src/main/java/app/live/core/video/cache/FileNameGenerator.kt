package app.live.core.video.cache

import app.gift.storage.Md5Util

/**
 * Names a cached video by the md5 of its url without the query, keeping the extension, so the
 * same video under changing tokens is cached once.
 */
class FileNameGenerator : com.danikula.videocache.FileNameGenerator {
    override fun generate(url: String): String {
        val path = url.substringBefore('?')
        val ext = path.substringAfterLast('/').substringAfterLast('.', "")
        val name = Md5Util.md5(path)
        return if (ext.isEmpty() || ext.length > 4) name else "$name.$ext"
    }
}

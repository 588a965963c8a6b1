/*
 * Carries a version number, a force flag, summary text and a url.
 */
package com.galretra.live.base.data.model

class UpdateVersion(
    var version: Int = 0,
    var force: Boolean = false,
    var summary: String = "",
    var url: String = ""
)

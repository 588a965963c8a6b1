/*
 * Wraps a nullable list of Media items loaded for a user.
 */
package com.galretra.live.moduledetails.data.model

import com.galretra.live.base.data.model.Media

class MediaResult {
    var media: List<Media>? = null
}

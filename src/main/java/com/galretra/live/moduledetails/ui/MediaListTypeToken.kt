/*
 * Captures the generic ArrayList of Media type so Gson can parse JSON arrays into it.
 */
package com.galretra.live.moduledetails.ui

import com.galretra.live.base.data.model.Media

import com.google.gson.reflect.TypeToken

import java.util.ArrayList

class MediaListTypeToken : TypeToken<ArrayList<Media>>() {
}

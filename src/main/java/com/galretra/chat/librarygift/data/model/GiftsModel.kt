/*
 * Holds a read-only, nullable gift list that is null by default.
 */
package com.galretra.chat.librarygift.data.model

class GiftsModel {
    val gifts: List<GiftModel>? = null
}

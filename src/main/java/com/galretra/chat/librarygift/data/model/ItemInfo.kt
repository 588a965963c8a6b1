/*
 * Subclass of Info that carries the gift and combo counters; every write to amount is also copied
 * into doubleHitEnd.
 */
package com.galretra.chat.librarygift.data.model

class ItemInfo : Info() {

    var gift: GiftModel? = null
    var doubleHit: Int?=1
    var doubleHitEnd: Int?=0

    var amount: Int? = 0
        set(value) {
            field = value
            doubleHitEnd = value
        }

}

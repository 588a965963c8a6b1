/*
 * Stores gift records in a named ObjectBox database. init must run before any other call.
 */
package g.p.gift.store

import android.content.Context
import com.galretra.chat.librarygift.data.model.GiftModel
import com.galretra.chat.librarygift.data.model.MyObjectBox
import io.objectbox.BoxStore

object GiftStore {

    /**
     * Reading it before init throws UninitializedPropertyAccessException.
     */
    private lateinit var boxStore: BoxStore

    fun init(context: Context) {
        // Uses the application context, so the store does not keep an activity alive.
        boxStore = MyObjectBox.builder()
                .name("gift_DB")
                .androidContext(context.applicationContext)
                .build()
    }

    fun saveGift(userInfo: GiftModel) {
        boxStore.boxFor(GiftModel::class.java).put(userInfo)
    }

    fun saveGifts(userInfo: List<GiftModel>) {
        // Replaces all stored gifts, then puts each one separately, not in one transaction.
        clearGifts()
        val message = "获取的礼物列表  " + userInfo.size + "  个"
        for (info in userInfo) {
            saveGift(info)
        }
    }

    fun clearGifts() {
        boxStore.boxFor(GiftModel::class.java).removeAll()
    }

    fun getAllGifts(): MutableList<GiftModel> {
        // Loads every stored gift.
        return boxStore.boxFor(GiftModel::class.java).all
    }
}

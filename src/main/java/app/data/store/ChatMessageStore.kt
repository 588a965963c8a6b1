/*
 * Keeps one SendMessageChatParams record per receiver in an ObjectBox store and derives an MD5
 * signature from each record's send count. init must run before any other call, because boxStore
 * is lateinit and reading it earlier throws.
 */
package app.data.store

import android.content.Context
import app.MyObjectBox
import app.gift.storage.Md5Util
import com.galretra.live.base.objectBox.SendMessageChatParams
import io.objectbox.BoxStore

object ChatMessageStore {
    lateinit var boxStore: BoxStore

    fun init(context: Context) {
        boxStore = MyObjectBox.builder()
            .name("SendMessageChat_DB")
            .androidContext(context.applicationContext)
            .build()
    }

    fun findChatParams(receiveId: Int): SendMessageChatParams? {
        val query =
            boxStore.boxFor(SendMessageChatParams::class.java).query()
                .equal(SendMessageChatParamsEntityInfo.RECEIVE_ID, receiveId.toLong())
                .build()
        return query.findFirst()
    }

    fun getAllChatParams(): List<SendMessageChatParams> {
        val query =
            boxStore.boxFor(SendMessageChatParams::class.java).query().build()
        return query.find()
    }

    fun saveParams(params: SendMessageChatParams) {
        boxStore.boxFor(SendMessageChatParams::class.java).put(params)
    }

    fun updateParams(params: SendMessageChatParams) {
        boxStore.boxFor(SendMessageChatParams::class.java).remove(params)
    }

    /**
     * A missing record starts at count 1 and an existing one is incremented. So receiveId 7 seen
     * for the third time gets count 3 and is signed over "7", the fixed text and "3". The record
     * is then saved with the new sign.
     */
    fun refreshParamsSignature(receiveId: Int) {
        var chatParams = findChatParams(receiveId)
        if (chatParams == null) {
            chatParams = SendMessageChatParams(receiveId = receiveId, count = 1, sign = "")
        } else {
            ++chatParams.count
        }
        val token =
            chatParams.receiveId.toString() + "SIGN_SALT_PLACEHOLDER" + chatParams.count.toString()
        chatParams.sign = Md5Util.md5(token)
        saveParams(chatParams)
    }
}

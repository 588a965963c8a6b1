/*
 * Persists the signed-in user as JSON in a single-row ObjectBox box and mirrors nickname and
 * portrait into KvStore. It also keeps a separate box of SimpleUserInfo rows looked up by uid.
 * Balance and VIP reads find the current user through the id stored under my_user_id. init must
 * run first because boxStore is lateinit.
 */
package app.data.store

import android.content.Context
import app.MyObjectBox
import app.common.JsonUtils
import app.common.KvStore
import com.galretra.live.base.data.model.SimpleUserInfo
import com.galretra.live.base.data.model.SimpleUserInfo_
import com.galretra.live.base.data.model.UserInfo
import com.galretra.live.base.data.model.VideoVirtualMessage
import com.galretra.live.base.objectBox.UserInfoObjectBoxModel
import io.objectbox.BoxStore

object UserInfoStore {
    lateinit var boxStore: BoxStore
    fun init(context: Context) {
        boxStore = MyObjectBox.builder()
            .name("userInfo_DB")
            .androidContext(context.applicationContext)
            .build()
    }

    fun saveUser(it: UserInfo) {
        KvStore.putString("nick_name", it.nickname)
        KvStore.putString("portrait", it.portrait)
        // Clearing the box first keeps at most one row, which is why loadUserInfo can read the
        // first entry.
        boxStore.boxFor(UserInfoObjectBoxModel::class.java).removeAll()
        val userInfo = UserInfoObjectBoxModel()
        userInfo.uid = it.uid
        userInfo.data = JsonUtils.toJson(it)
        boxStore.boxFor(UserInfoObjectBoxModel::class.java).put(userInfo)
    }

    fun saveSimpleUser(it: SimpleUserInfo) {
        // Copying the stored id onto the incoming object makes put overwrite the existing row for
        // that uid instead of adding a second one.
        findSimpleUser(it.uid)?.also { user ->
            it.id = user.id
        }
        boxStore.boxFor(SimpleUserInfo::class.java).put(it)
    }

    // Only one user is kept in the box, so the first entry is returned.
    fun loadUserInfo(uid: Int): UserInfo? {
        return try {
            val query =
                boxStore.boxFor(UserInfoObjectBoxModel::class.java).query()
                    .build()
            val userInfoObjectBoxModel = query.findFirst() as UserInfoObjectBoxModel?
            JsonUtils.fromJson(userInfoObjectBoxModel?.data, UserInfo::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    fun findSimpleUser(uid: Int): SimpleUserInfo? {
        return try {
            boxStore.boxFor(SimpleUserInfo::class.java)
                .query()
                .equal(SimpleUserInfo_.uid, uid.toLong())
                .build()
                .findFirst()
        } catch (e: Exception) {
            null
        }
    }

    fun saveVideoMessage(message: VideoVirtualMessage) {
        boxStore.boxFor(VideoVirtualMessage::class.java).put(message)
    }

    fun getCurrentUser(): UserInfo? {
        return loadUserInfo(KvStore.getInt("my_user_id"))
    }

    fun getDiamondBalance(): Long {
        // Falls back to 0 when there is no current user or it has no balances.
        return getCurrentUser()?.balances?.remainDiamonds ?: 0
    }

    fun updateDiamonds(newDiamonds: Long) {
        // With no current user nothing is written; otherwise the whole user is saved again, which
        // also rewrites the KvStore nickname and portrait.
        getCurrentUser()?.also {
            it.balances?.remainDiamonds = newDiamonds
            saveUser(it)
        }
    }

    fun isVip(): Boolean {
        return getCurrentUser()?.subsInfo?.isValid == true
    }
}

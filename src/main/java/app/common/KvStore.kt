/*
 * Wraps the default MMKV instance in typed getters and setters that fall back to defaults. init
 * must run before any other call, or the lateinit kv field throws on access.
 */
package app.common

import android.content.Context
import com.tencent.mmkv.MMKV

object KvStore {
    private lateinit var kv: MMKV
    fun getUserScopedKey(key: String): String {
        // Appends the stored user id to the key, for example "token" becomes "token42". When no id
        // has been stored yet, the suffix is 0.
        return key + getInt("my_user_id")
    }


    fun init(context: Context) {

        MMKV.initialize(context)
        // The guard keeps a repeated init from replacing the instance that is already in use.
        if (!::kv.isInitialized) {
            kv = MMKV.defaultMMKV()!!
        }
    }

    fun getString(key: String): String {
        // A missing key returns the empty string rather than null.
        return kv.decodeString(key, "")!!
    }

    fun getStringOrDefault(key: String, default: String): String {
        return kv.decodeString(key, default)!!
    }

    fun putString(key: String, value: String?) {
        kv.encode(key, value)
    }

    fun getBooleanOrDefault(key: String, default: Boolean): Boolean {
        return kv.decodeBool(key,default)
    }
    fun getBoolean(key: String): Boolean {
        return kv.decodeBool(key, false)
    }

    fun putBoolean(key: String, value: Boolean) {
        kv.encode(key, value)
    }

    fun getIntOrDefault(key: String, default: Int): Int {
        return kv.decodeInt(key,default)
    }

    fun getInt(key: String): Int {
        return kv.decodeInt(key, 0)
    }

    fun putInt(key: String, value: Int) {
        kv.encode(key, value)
    }

    fun putLong(key: String, value: Long) {
        kv.encode(key, value)
    }

    fun getLong(key: String): Long {
        return kv.decodeLong(key, 0L)
    }
}

/*
 * Defines a voice message type for the io.rong IM library, tagged "YSK:RemoteVoiceMsg", which
 * holds a local file path, a remote link, a duration, an extra string and optional sender user
 * info. encode() and the ByteArray constructor mirror each other through a UTF-8 JSON object with
 * the same key names. writeToParcel() and the Parcel constructor, used by CREATOR, mirror each
 * other through a fixed field order. Each decoding constructor delegates to the no-arg one first,
 * so the non-null properties start as empty strings and zero before any input is read.
 */
package com.galretra.live.modulemessage.rongyun.messageModel

import android.os.Parcel
import android.os.Parcelable
import io.rong.common.ParcelUtils
import io.rong.imlib.MessageTag
import io.rong.imlib.model.MessageContent
import io.rong.imlib.model.UserInfo
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import org.json.JSONException
import org.json.JSONObject

@MessageTag(value = "YSK:RemoteVoiceMsg", flag = 3)
class SystemVoiceMessage : MessageContent {

    var localPath: String  //本地路径
    var remoteUrl: String  //远程链接
    var duration: Int  //时长
    var extra: String

    /**
     * Must read in the order writeToParcel writes: localPath, remoteUrl, duration, extra, then
     * user info.
     */
    constructor(parcel: Parcel) : this() {
        this.localPath = parcel.readString().toString()
        this.remoteUrl = parcel.readString().toString()
        this.duration = parcel.readInt()
        this.extra = parcel.readString().toString()
        setUserInfo(ParcelUtils.readFromParcel(parcel, UserInfo::class.java))
    }

    constructor() {
        this.localPath = ""
        this.remoteUrl = ""
        this.duration = 0
        this.extra = ""
    }

    constructor(data :ByteArray) : this() {
        var jsonStr: String? = null
        try {
            jsonStr = String(data, Charset.forName("UTF-8"))
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        try {
            val jsonObj = JSONObject(jsonStr)
            if (jsonObj.has("localPath")) this.localPath = jsonObj.optString("localPath")
            if (jsonObj.has("remoteUrl")) this.remoteUrl = jsonObj.optString("remoteUrl")
            // optInt gives 0 when the value cannot be read as a number instead of throwing. For
            // example, "duration":"abc" yields 0, while "duration":"12" yields 12.
            if (jsonObj.has("duration")) this.duration = jsonObj.optInt("duration")
            if (jsonObj.has("extra")) this.extra = jsonObj.optString("extra")
            if (jsonObj.has("user")) setUserInfo(this.parseJsonToUserInfo(jsonObj.getJSONObject("user")))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun encode(): ByteArray? {
        val jsonObj = JSONObject()
        try {
            jsonObj.put("localPath", this.localPath)
            jsonObj.put("remoteUrl", this.remoteUrl)
            jsonObj.put("duration", this.duration)
            jsonObj.put("extra", this.extra)
            // With no user info the "user" key is left out entirely, which matches the has("user")
            // check in the ByteArray constructor.
            if (this.getJSONUserInfo() != null) {
                jsonObj.putOpt("user", this.getJSONUserInfo())
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        try {
            return jsonObj.toString().toByteArray(Charset.forName("UTF-8"))
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * User info is not printed, so two messages that differ only in sender produce the same text.
     */
    override fun toString(): String {
        return "SystemVoiceMessage(localPath='$localPath', remoteUrl='$remoteUrl', duration=$duration, extra='$extra')"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.localPath)
        parcel.writeString(this.remoteUrl)
        parcel.writeInt(this.duration)
        parcel.writeString(this.extra)
        ParcelUtils.writeToParcel(parcel, this.getUserInfo())
    }

    companion object CREATOR : Parcelable.Creator<SystemVoiceMessage> {
        override fun createFromParcel(parcel: Parcel): SystemVoiceMessage {
            return SystemVoiceMessage(parcel)
        }

        override fun newArray(size: Int): Array<SystemVoiceMessage?> {
            return arrayOfNulls(size)
        }
    }

}

/*
 * Carries a chat tip line as IM message content, with its text, send time and sender info. It is
 * encoded to UTF-8 JSON by encode and read back by the ByteArray constructor, and written to a
 * Parcel by writeToParcel and read back through CREATOR. Both readers start from the no-arg
 * defaults, so missing fields stay empty.
 */
package com.galretra.live.modulemessage.rongyun.messageModel

import android.os.Parcel
import android.os.Parcelable
import io.rong.common.ParcelUtils
import io.rong.imlib.MessageTag
import io.rong.imlib.model.MessageContent
import io.rong.imlib.model.UserInfo
import java.nio.charset.Charset
import org.json.JSONException
import org.json.JSONObject

/**
 * A grey tip line in a chat (e.g. a recalled message), with its send time.
 */
@MessageTag(value = "YSK:TipsMsg", flag = MessageTag.ISCOUNTED or MessageTag.ISPERSISTED)
class TipsMessage : MessageContent {
    var content: String
    var sendTime: String?

    constructor() {
        this.content = ""
        this.sendTime = ""
    }

    /**
     * Reads in the same order writeToParcel writes: content, sendTime, then user info last.
     */
    constructor(parcel: Parcel) : this() {
        this.content = parcel.readString() ?: ""
        this.sendTime = parcel.readString()
        setUserInfo(ParcelUtils.readFromParcel(parcel, UserInfo::class.java))
    }

    /**
     * Bad JSON is printed and leaves the defaults, so a tip is still built from any payload.
     */
    constructor(data: ByteArray) : this() {
        try {
            val jsonObj = JSONObject(String(data, Charset.forName("UTF-8")))
            if (jsonObj.has("content")) this.content = jsonObj.optString("content")
            if (jsonObj.has("sendTime")) this.sendTime = jsonObj.optString("sendTime")
            // A "user" value that is not an object throws here; content and sendTime are already
            // set by then.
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
            jsonObj.put("content", this.content)
            jsonObj.put("sendTime", this.sendTime)
            // The "user" key is written only when the sender's info is present.
            if (this.getJSONUserInfo() != null) {
                jsonObj.putOpt("user", this.getJSONUserInfo())
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Returns whatever keys were put before any failure.
        return jsonObj.toString().toByteArray(Charset.forName("UTF-8"))
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.content)
        parcel.writeString(this.sendTime)
        ParcelUtils.writeToParcel(parcel, this.getUserInfo())
    }

    /**
     * The companion's name gives the class the static CREATOR field that Parcelable needs.
     */
    companion object CREATOR : Parcelable.Creator<TipsMessage> {
        override fun createFromParcel(parcel: Parcel): TipsMessage {
            return TipsMessage(parcel)
        }

        override fun newArray(size: Int): Array<TipsMessage?> {
            return arrayOfNulls(size)
        }
    }
}

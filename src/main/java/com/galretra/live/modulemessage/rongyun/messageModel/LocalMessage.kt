/*
 * Defines a message content type that carries a single text field plus optional sender user info.
 * Encode and the ByteArray constructor map it to and from a UTF-8 JSON object with keys content
 * and user. WriteToParcel and the Parcel constructor, reached through CREATOR, carry the same two
 * values through an Android Parcel.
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

@MessageTag(value = "YSK:LocalMsg", flag = MessageTag.ISCOUNTED or MessageTag.ISPERSISTED)
class LocalMessage : MessageContent {

    var content: String=""

    constructor() {}

    constructor(parcel: Parcel) : this() {
        // The string template always yields a non-null String, so a null read from the parcel
        // becomes the text null. Reading content and then user info mirrors the write order in
        // writeToParcel.
        content = "${parcel.readString()}"
        userInfo = ParcelUtils.readFromParcel(parcel, UserInfo::class.java)
    }

    constructor(data: ByteArray) : this() {

        var jsonStr: String? = null

        try {
            jsonStr = String(data, Charset.forName("UTF-8"))
        } catch (e1: UnsupportedEncodingException) {
            e1.printStackTrace()
        }

        try {
            val jsonObj = JSONObject(jsonStr)

            // When the key is absent, content stays the empty string set at declaration.
            if (jsonObj.has("content")) {
                content = jsonObj.optString("content")
            }



            if (jsonObj.has("user")) {
                userInfo = parseJsonToUserInfo(jsonObj.getJSONObject("user"))
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    override fun encode(): ByteArray? {

        val jsonObj = JSONObject()

        try {

                // Content is non-null, so it is always written even when empty; an unset message
                // encodes content as an empty string.
                jsonObj.put("content", content)


            if (getJSONUserInfo() != null) {
                jsonObj.putOpt("user", getJSONUserInfo())
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }

        try {
            return jsonObj.toString().toByteArray(charset("UTF-8"))
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        return null
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(content)
        ParcelUtils.writeToParcel(dest, userInfo)
    }

    companion object CREATOR : Parcelable.Creator<LocalMessage> {
        override fun createFromParcel(parcel: Parcel): LocalMessage {
            return LocalMessage(parcel)
        }

        override fun newArray(size: Int): Array<LocalMessage?> {
            return arrayOfNulls(size)
        }
    }
}

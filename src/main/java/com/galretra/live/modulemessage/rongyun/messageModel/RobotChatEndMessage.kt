/*
 * Defines a message content type whose only payload is optional sender user info, so it is told
 * apart from other messages by its tag alone. Encode and the ByteArray constructor convert it to
 * and from a UTF-8 JSON object with at most a user key. WriteToParcel and the Parcel constructor,
 * reached through CREATOR, carry just the user info through an Android Parcel.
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

@MessageTag(value = "YSK:RobotChatEnd", flag = MessageTag.ISCOUNTED or MessageTag.ISPERSISTED)
class RobotChatEndMessage : MessageContent {

    constructor() {}

    constructor(parcel: Parcel) : this() {
        // User info is the only value in the parcel, matching the single write in writeToParcel.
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
            // A body without a user key, such as {}, decodes to an instance with no user info.
            if (jsonObj.has("user")) {
                userInfo = parseJsonToUserInfo(jsonObj.getJSONObject("user"))
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    override fun encode(): ByteArray? {

        // With no user info the object stays empty, and encode returns the two bytes of {}.
        val jsonObj = JSONObject()

        try {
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
        ParcelUtils.writeToParcel(dest, userInfo)
    }

    companion object CREATOR : Parcelable.Creator<RobotChatEndMessage> {
        override fun createFromParcel(parcel: Parcel): RobotChatEndMessage {
            return RobotChatEndMessage(parcel)
        }

        override fun newArray(size: Int): Array<RobotChatEndMessage?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Defines a message content type with a text field named context, an integer messageType and
 * optional sender user info. Encode and the ByteArray constructor map it to and from a UTF-8 JSON
 * object with keys context, messageType and user. WriteToParcel and the Parcel constructor,
 * reached through CREATOR, carry the same three values through an Android Parcel. Keys missing
 * from incoming JSON leave the defaults of empty text and 0.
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

@MessageTag(value = "YSK:Recall", flag = MessageTag.ISCOUNTED or MessageTag.ISPERSISTED)
class RecallMessage : MessageContent {

    var context: String=""
    var  messageType=0


    constructor() {}

    constructor(parcel: Parcel) : this() {
        // The order is context, then messageType, then user info, as writeToParcel writes them.
        // The template turns a null string into the text null rather than leaving context null.
        context = "${parcel.readString()}"
        messageType = parcel.readInt()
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

            if (jsonObj.has("context")) {
                context = jsonObj.optString("context")
            }

            if (jsonObj.has("messageType")) {
                messageType = jsonObj.optInt("messageType")
            }


            if (jsonObj.has("user")) {
                // GetJSONObject throws JSONException when user is not an object. The catch below
                // then ends decoding, and context and messageType keep the values already read.
                userInfo = parseJsonToUserInfo(jsonObj.getJSONObject("user"))
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun encode(): ByteArray? {

        val jsonObj = JSONObject()

        try {

            // Both fields are always written because neither can be null; a default instance
            // encodes context as "" and messageType as 0.
            jsonObj.put("context", context)
            jsonObj.put("messageType", messageType)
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
        dest.writeString(context)
        dest.writeInt(messageType)
        ParcelUtils.writeToParcel(dest, userInfo)
    }

    companion object CREATOR : Parcelable.Creator<RecallMessage> {
        override fun createFromParcel(parcel: Parcel): RecallMessage {
            return RecallMessage(parcel)
        }

        override fun newArray(size: Int): Array<RecallMessage?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Defines a chat message content type with a url, an integer type and optional sender user info.
 * It has two round trips that must stay in step. Encode and the ByteArray constructor convert it
 * to and from a UTF-8 JSON object with keys url, type and user. WriteToParcel and the Parcel
 * constructor, reached through CREATOR, move the same three values through an Android Parcel in a
 * fixed order. Keys missing from incoming JSON leave the defaults of an empty url and type 0.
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

/**
 * The flag ORs the counted and persisted bits, so both apply to this message type.
 */
@MessageTag(value = "YSK:CallVideoMsg", flag = MessageTag.ISCOUNTED or MessageTag.ISPERSISTED)
class CallVideoMessage : MessageContent {

    var url: String?=""
    var  type=0

    constructor() {}

    /**
     * Reads url, then type, then user info; this order must match writeToParcel exactly, because a
     * Parcel holds no field names.
     */
    constructor(parcel: Parcel) : this() {
        url = parcel.readString()
        type = parcel.readInt()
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

            if (jsonObj.has("url")) {
                url = jsonObj.optString("url")
            }

            if (jsonObj.has("type")) {
                type = jsonObj.optInt("type")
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

            // A null url is left out of the JSON, so on decoding has("url") is false and the url
            // keeps its empty default instead of becoming null.
            if (url != null) {
                jsonObj.put("url", url)
            }
            jsonObj.put("type", type)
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
        dest.writeString(url)
        dest.writeInt(type)
        ParcelUtils.writeToParcel(dest, userInfo)
    }

    companion object CREATOR : Parcelable.Creator<CallVideoMessage> {
        override fun createFromParcel(parcel: Parcel): CallVideoMessage {
            return CallVideoMessage(parcel)
        }

        override fun newArray(size: Int): Array<CallVideoMessage?> {
            return arrayOfNulls(size)
        }
    }
}

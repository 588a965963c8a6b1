/*
 * Defines a system notice message type for the io.rong IM library, registered under
 * "RC:SystemMsg", which carries text, a diamonds-or-rank string, a send time, a type code, a
 * picture flag and optional sender user info. encode() writes the fields as a UTF-8 JSON object,
 * and the ByteArray constructor reads that object back key by key. writeToParcel() writes the
 * fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in
 * that same order. Both decoding constructors first run the no-arg constructor, so any field
 * missing from the input keeps its empty or zero default.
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

@MessageTag(value = "RC:SystemMsg", flag = 3)
class SystemMessage : MessageContent {
    //系统消息内容
    var content: String
    //钻石或排行
    var diamondsOrRank: String
    //发送时间
    var sendTime: String
    //类型
    var contentType: Int
    var isNotPicState: Boolean

    constructor() {
        this.content = ""
        this.diamondsOrRank = ""
        this.sendTime = ""
        this.contentType = 0
        this.isNotPicState = false
    }

    /**
     * Reads in exactly the order writeToParcel writes: three strings, an int, one flag byte, then
     * user info. Changing only one side shifts every later read.
     */
    constructor(parcel: Parcel) : this() {
        this.content = parcel.readString().toString()
        this.diamondsOrRank = parcel.readString().toString()
        this.sendTime = parcel.readString().toString()
        this.contentType = parcel.readInt()
        // The flag travels as one byte, 1 for true and 0 for false, so any non-zero byte reads as
        // true.
        this.isNotPicState = parcel.readByte() != 0.toByte()
        setUserInfo(ParcelUtils.readFromParcel(parcel, UserInfo::class.java))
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
            if (jsonObj.has("content")) this.content = jsonObj.optString("content")
            if (jsonObj.has("diamondsOrRank")) this.diamondsOrRank = jsonObj.optString("diamondsOrRank")
            if (jsonObj.has("sendTime")) this.sendTime = jsonObj.optString("sendTime")
            if (jsonObj.has("contentType")) this.contentType = jsonObj.optInt("contentType")
            if (jsonObj.has("isNotPicState")) this.isNotPicState = jsonObj.optBoolean("isNotPicState")
            // has() guards each key, so absent keys keep their defaults. getJSONObject throws if
            // "user" is not an object; the catch then leaves user info unset, while the fields
            // above keep their parsed values.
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
            jsonObj.put("diamondsOrRank", this.diamondsOrRank)
            jsonObj.put("sendTime", this.sendTime)
            jsonObj.put("contentType", this.contentType)
            jsonObj.put("isNotPicState", this.isNotPicState)
            // A message without user info encodes with no "user" key, and the ByteArray
            // constructor's has("user") check then skips it.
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

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.content)
        parcel.writeString(this.diamondsOrRank)
        parcel.writeString(this.sendTime)
        parcel.writeInt(this.contentType)
        parcel.writeByte(if (this.isNotPicState) 1 else 0)
        ParcelUtils.writeToParcel(parcel, this.getUserInfo())
    }

    companion object CREATOR : Parcelable.Creator<SystemMessage> {
        override fun createFromParcel(parcel: Parcel): SystemMessage {
            return SystemMessage(parcel)
        }

        override fun newArray(size: Int): Array<SystemMessage?> {
            return arrayOfNulls(size)
        }
    }
}

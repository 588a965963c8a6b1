/*
 * Defines a video call state message for the io.rong IM library, tagged "YSK:VideoCallStateMsg",
 * which carries an integer call status, a duration string, an extra string and optional sender
 * user info. The nested Status enum pairs each call outcome with an integer code, but callStatus
 * is a plain Int and nothing here converts between the two. encode() and the ByteArray constructor
 * share a UTF-8 JSON layout. writeToParcel() and the Parcel constructor, reached through CREATOR,
 * share a fixed field order, and the no-arg constructor supplies the defaults.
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

@MessageTag(value = "YSK:VideoCallStateMsg", flag = 3)
class VideoCallStatusMessage : MessageContent {

    var callStatus: Int
    var duration: String
    var extra: String

    /**
     * Codes run from 1 to 9, so the default callStatus of 0 matches none of them.
     */
    enum class Status (val status: Int) {
        MY_HANG_UP(0x01),       //主动挂断
        OTHER_HANG_UP(0x02),    //对方挂断
        NOT_PICK_UP(0x03),      //对方未接听
        PICK_UP(0x04),
        USER_BUSY(0x05),
        USER_OFF(0x06),
        NET_ERR(0x07),
        USER_NOT_DIAMONDS(0x08),  //余额不足
        USER_NOT_VIP(0x09),
    }

    constructor(parcel: Parcel) : this() {
        this.callStatus = parcel.readInt()
        // A null string from the parcel keeps the "00:00:00" default set by the no-arg
        // constructor, whereas a null extra becomes an empty string.
        this.duration = parcel.readString() ?: this.duration
        this.extra = parcel.readString() ?: ""
        setUserInfo(ParcelUtils.readFromParcel(parcel, UserInfo::class.java))
    }

    constructor() {
        this.callStatus = 0
        this.duration = "00:00:00"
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
            // Unlike the opt getters, getInt throws JSONException when the value cannot be read as
            // a number. For example, "callStatus":"busy" stops parsing here, so duration, extra
            // and user all stay at their defaults.
            if (jsonObj.has("callStatus")) this.callStatus = jsonObj.getInt("callStatus")
            if (jsonObj.has("duration")) this.duration = jsonObj.getString("duration")
            if (jsonObj.has("extra")) this.extra = jsonObj.getString("extra")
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
            jsonObj.put("callStatus", this.callStatus)
            jsonObj.put("duration", this.duration)
            jsonObj.put("extra", this.extra)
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

    override fun toString(): String {
        return "VideoCallStatusMessage(callStatus=$callStatus, duration='$duration', extra='$extra')"
    }

    /**
     * Writes callStatus, duration, extra, then user info, the order the Parcel constructor reads.
     * When dest is null the three writes are skipped, and ParcelUtils receives the null parcel
     * unchanged.
     */
    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest?.writeInt(this.callStatus)
        dest?.writeString(this.duration)
        dest?.writeString(this.extra)
        ParcelUtils.writeToParcel(dest, this.getUserInfo())
    }

    companion object CREATOR : Parcelable.Creator<VideoCallStatusMessage> {
        override fun createFromParcel(parcel: Parcel): VideoCallStatusMessage {
            return VideoCallStatusMessage(parcel)
        }

        override fun newArray(size: Int): Array<VideoCallStatusMessage?> {
            return arrayOfNulls(size)
        }
    }

}

/*
 * Carries a chat gift as IM message content in two forms: UTF-8 JSON bytes, written by encode and
 * read by the ByteArray constructor, and a Parcel, written by writeToParcel and read by the Parcel
 * constructor through CREATOR. Both readers first chain to the no-arg constructor, so any field
 * absent from the input keeps its empty or zero default. The sender's user info travels in both
 * forms, under "user" in JSON and as the last item in the parcel.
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
 * A gift sent in chat: the text shown, the gift's id, name and picture, how many, and the send time.
 */
@MessageTag(value = "YSK:GiftMsg", flag = MessageTag.ISCOUNTED or MessageTag.ISPERSISTED)
class GiftMessage : MessageContent {
    /**
     * Kept non-null: a null string read from a parcel becomes "".
     */
    var content: String
    var giftId: Int
    var giftName: String?
    var imageUrl: String?
    var quantity: Int
    var sendTime: String?

    constructor() {
        this.content = ""
        this.giftId = 0
        this.giftName = ""
        this.imageUrl = ""
        this.quantity = 0
        this.sendTime = ""
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: content, giftId, giftName,
     * imageUrl, quantity, sendTime, then the user info. Changing the order on one side alone
     * shifts every later field.
     */
    constructor(parcel: Parcel) : this() {
        this.content = parcel.readString() ?: ""
        this.giftId = parcel.readInt()
        this.giftName = parcel.readString()
        this.imageUrl = parcel.readString()
        this.quantity = parcel.readInt()
        this.sendTime = parcel.readString()
        setUserInfo(ParcelUtils.readFromParcel(parcel, UserInfo::class.java))
    }

    constructor(data: ByteArray) : this() {
        try {
            val jsonObj = JSONObject(String(data, Charset.forName("UTF-8")))
            if (jsonObj.has("content")) this.content = jsonObj.optString("content")
            if (jsonObj.has("giftId")) this.giftId = jsonObj.optInt("giftId")
            if (jsonObj.has("giftName")) this.giftName = jsonObj.optString("giftName")
            if (jsonObj.has("imageUrl")) this.imageUrl = jsonObj.optString("imageUrl")
            if (jsonObj.has("quantity")) this.quantity = jsonObj.optInt("quantity")
            if (jsonObj.has("sendTime")) this.sendTime = jsonObj.optString("sendTime")
            // getJSONObject throws if "user" is not an object; the catch then keeps the fields
            // already set above.
            if (jsonObj.has("user")) setUserInfo(this.parseJsonToUserInfo(jsonObj.getJSONObject("user")))
        } catch (e: JSONException) {
            // A malformed payload is only printed, so the message is still built, with the default
            // values from the no-arg constructor.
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
            jsonObj.put("giftId", this.giftId)
            jsonObj.put("giftName", this.giftName)
            jsonObj.put("imageUrl", this.imageUrl)
            jsonObj.put("quantity", this.quantity)
            jsonObj.put("sendTime", this.sendTime)
            // The "user" key is written only when the sender's info exists, so a decoder sees no
            // "user" key and skips setUserInfo.
            if (this.getJSONUserInfo() != null) {
                jsonObj.putOpt("user", this.getJSONUserInfo())
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Bytes are returned even if a put failed, and they hold only the keys written before the
        // failure.
        return jsonObj.toString().toByteArray(Charset.forName("UTF-8"))
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.content)
        parcel.writeInt(this.giftId)
        parcel.writeString(this.giftName)
        parcel.writeString(this.imageUrl)
        parcel.writeInt(this.quantity)
        parcel.writeString(this.sendTime)
        ParcelUtils.writeToParcel(parcel, this.getUserInfo())
    }

    /**
     * A companion object named CREATOR gives the class the static CREATOR field that the
     * Parcelable mechanism looks up.
     */
    companion object CREATOR : Parcelable.Creator<GiftMessage> {
        override fun createFromParcel(parcel: Parcel): GiftMessage {
            return GiftMessage(parcel)
        }

        override fun newArray(size: Int): Array<GiftMessage?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Carries a video chat message as IM message content: a cover picture and two address strings,
 * plus the sender's info. The message is serialized to UTF-8 JSON by encode and read back by the
 * ByteArray constructor, and written to a Parcel by writeToParcel and read back through CREATOR.
 * Both readers start from the no-arg defaults of empty strings.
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
 * A video message: its cover picture and the video's link (url).
 */
@MessageTag(value = "YSK:VideoMsg", flag = MessageTag.ISCOUNTED or MessageTag.ISPERSISTED)
class VideoMessage : MessageContent {
    /**
     * All three fields are nullable, because a parcel can yield null for any of them.
     */
    var coverImage: String?
    var link: String?
    var url: String?

    constructor() {
        this.coverImage = ""
        this.link = ""
        this.url = ""
    }

    /**
     * Reads coverImage, link, url and then user info, which must match the write order below.
     */
    constructor(parcel: Parcel) : this() {
        this.coverImage = parcel.readString()
        this.link = parcel.readString()
        this.url = parcel.readString()
        setUserInfo(ParcelUtils.readFromParcel(parcel, UserInfo::class.java))
    }

    /**
     * Bad JSON is printed and the fields keep their empty defaults; the chat screen opens the
     * player with link, falling back to "".
     */
    constructor(data: ByteArray) : this() {
        try {
            val jsonObj = JSONObject(String(data, Charset.forName("UTF-8")))
            if (jsonObj.has("coverImage")) this.coverImage = jsonObj.optString("coverImage")
            if (jsonObj.has("link")) this.link = jsonObj.optString("link")
            if (jsonObj.has("url")) this.url = jsonObj.optString("url")
            // A "user" value that is not an object throws here, after the three strings are
            // already set.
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
            jsonObj.put("coverImage", this.coverImage)
            jsonObj.put("link", this.link)
            jsonObj.put("url", this.url)
            // The "user" key is left out when there is no sender info.
            if (this.getJSONUserInfo() != null) {
                jsonObj.putOpt("user", this.getJSONUserInfo())
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // The bytes hold every key put before any failure.
        return jsonObj.toString().toByteArray(Charset.forName("UTF-8"))
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.coverImage)
        parcel.writeString(this.link)
        parcel.writeString(this.url)
        ParcelUtils.writeToParcel(parcel, this.getUserInfo())
    }

    /**
     * Named CREATOR so the class gets the static field that Parcelable looks up.
     */
    companion object CREATOR : Parcelable.Creator<VideoMessage> {
        override fun createFromParcel(parcel: Parcel): VideoMessage {
            return VideoMessage(parcel)
        }

        override fun newArray(size: Int): Array<VideoMessage?> {
            return arrayOfNulls(size)
        }
    }
}

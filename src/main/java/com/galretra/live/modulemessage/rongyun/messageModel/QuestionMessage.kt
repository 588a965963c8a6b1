/*
 * Defines a message content type that carries a list of FeedBackQuestionModel entries with
 * optional sender user info. Encode writes the user info and the list, with the list
 * Gson-serialised to text and stored as a string value. The ByteArray constructor reverses this,
 * parsing that string back with a TypeToken for List<FeedBackQuestionModel>. WriteToParcel and the
 * Parcel constructor, reached through CREATOR, use ParcelUtils to carry the list and then the user
 * info through an Android Parcel.
 */
package com.galretra.live.modulemessage.rongyun.messageModel

import android.os.Parcel
import android.os.Parcelable
import app.common.JsonUtils
import com.google.gson.reflect.TypeToken
import app.log.Logger
import com.galretra.live.modulemessage.data.model.FeedBackQuestionModel
import io.rong.common.ParcelUtils
import io.rong.imlib.MessageTag
import io.rong.imlib.model.MessageContent
import io.rong.imlib.model.UserInfo
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import org.json.JSONException
import org.json.JSONObject

@MessageTag(value = "YSK:questionMsg", flag = MessageTag.ISCOUNTED or MessageTag.ISPERSISTED)
class QuestionMessage : MessageContent {
    

    /**
     * Starts as an empty list but may be assigned null; encode then omits the list key entirely.
     */
    var list: List<FeedBackQuestionModel>? = emptyList()

    constructor() {}

    constructor(parcel: Parcel) : this() {
        // The list is read first and the user info second, matching writeToParcel; any change to
        // one order must be made in the other.
        list = ParcelUtils.readListFromParcel(parcel, FeedBackQuestionModel::class.java)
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
            if (jsonObj.has("user")) {
                userInfo = parseJsonToUserInfo(jsonObj.getJSONObject("user"))
            }
            // the list travels as a JSON string inside the message body
            if (jsonObj.has("list")) {
                Logger.json(jsonObj.optString("list"))
                // The anonymous TypeToken subclass keeps the element type that generic erasure
                // would otherwise drop, so entries come back typed as FeedBackQuestionModel.
                list = JsonUtils.fromJsonType(jsonObj.optString("list"), object : TypeToken<List<FeedBackQuestionModel>>() {

                }.type)
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    override fun encode(): ByteArray? {

        val jsonObj = JSONObject()

        try {
            if (getJSONUserInfo() != null) {
                jsonObj.putOpt("user", getJSONUserInfo())
            }
            if (list != null) {
                Logger.json(JsonUtils.gson.toJson(list, object: TypeToken<List<FeedBackQuestionModel>>() {

                }.type).toString())
                // PutOpt stores the Gson output as a plain string value, so the body looks like
                // {"list":"[{...}]"} with the array escaped inside a string.
                jsonObj.putOpt("list", JsonUtils.gson.toJson(list, object: TypeToken<List<FeedBackQuestionModel>>() {

                }.type).toString())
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
        ParcelUtils.writeToParcel(dest, list)

        ParcelUtils.writeToParcel(dest, userInfo)
    }

    companion object CREATOR : Parcelable.Creator<QuestionMessage> {
        override fun createFromParcel(parcel: Parcel): QuestionMessage {
            return QuestionMessage(parcel)
        }

        override fun newArray(size: Int): Array<QuestionMessage?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Carries one feedback question (qid, type, content) and makes it Parcelable, so it can be written
 * to a Parcel and rebuilt from one; writeToParcel and the Parcel constructor must stay in step.
 */
package com.galretra.live.modulemessage.data.model

import android.os.Parcel
import android.os.Parcelable

data class FeedBackQuestionModel(
    var qid: Int,
    var type: Int,
    var content: String?
):Parcelable{
    /**
     * Reads in the same order writeToParcel writes: qid, type, content; changing one order without
     * the other mixes up the fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(qid)
        parcel.writeInt(type)
        parcel.writeString(content)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FeedBackQuestionModel> {
        override fun createFromParcel(parcel: Parcel): FeedBackQuestionModel {
            return FeedBackQuestionModel(parcel)
        }

        override fun newArray(size: Int): Array<FeedBackQuestionModel?> {
            // Yields an array of the requested size with every slot null.
            return arrayOfNulls(size)
        }
    }
}

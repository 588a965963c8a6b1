/*
 * Parcelable product entry in a recharge list, holding id, name, price, icon, currency, value,
 * bonus, VIP days, discount, a first-top-up VIP flag, tag and pay URL. writeToParcel and the
 * Parcel constructor handle the fields in the same order. The boolean travels as a byte, and tag
 * and payUrl come back as empty strings when null.
 */
package com.galretra.live.moduleRecharge.bean

import android.os.Parcel
import android.os.Parcelable

class Commoditie() : Parcelable {
    var uid: String? = null
    var name: String? = null
    /**
     * Price is a Long and defaults to 0.
     */
    var price: Long = 0L
    var icon: String? = null
    var currency: String? = null
    var value: String? = null
    var bonus: Int = 0
    var vipDays: Int = 0
    var diskon: Int = 0
    var isVipForFirstTopUp: Boolean = false
    var tag: String = ""
    var payUrl: String = ""

    /**
     * The reads must match writeToParcel's order and types exactly, so a new field has to be added
     * at the same position in both.
     */
    constructor(parcel: Parcel) : this() {
        this.uid = parcel.readString();
        this.name = parcel.readString();
        this.price = parcel.readLong();
        this.icon = parcel.readString();
        this.currency = parcel.readString();
        this.value = parcel.readString();
        this.bonus = parcel.readInt();
        this.vipDays = parcel.readInt();
        this.diskon = parcel.readInt();
        // Any non-zero byte reads as true; writeToParcel only writes 1 or 0.
        this.isVipForFirstTopUp = parcel.readByte() != 0.toByte();
        this.tag = parcel.readString() ?: "";
        this.payUrl = parcel.readString() ?: "";
    }

    override fun describeContents(): Int {
        return 0;
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uid);
        parcel.writeString(name);
        parcel.writeLong(price);
        parcel.writeString(icon);
        parcel.writeString(currency);
        parcel.writeString(value);
        parcel.writeInt(bonus);
        parcel.writeInt(vipDays);
        parcel.writeInt(diskon);
        parcel.writeByte(if (isVipForFirstTopUp) 1 else 0);
        parcel.writeString(tag);
        parcel.writeString(payUrl);
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<Commoditie> {
        override fun createFromParcel(parcel: Parcel): Commoditie {
            return Commoditie(parcel);
        }

        override fun newArray(size: Int): Array<Commoditie?> {
            return arrayOfNulls(size);
        }
    }
}

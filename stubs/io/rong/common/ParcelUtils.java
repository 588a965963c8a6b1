/*
 * Stand-in for RongCloud IM (io.rong.common): writes one value (null, a String, a number, a
 * Parcelable or a List of them) to a Parcel and reads it back, for the message contents' Parcelable code.
 */
package io.rong.common;

import android.os.Parcel;

import java.util.List;

public class ParcelUtils {
    public static void writeToParcel(Parcel out, Object value) {
        out.writeValue(value);
    }

    public static <T> T readFromParcel(Parcel in, Class<T> cls) {
        return cls.cast(in.readValue(cls.getClassLoader()));
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> readListFromParcel(Parcel in, Class<T> cls) {
        return (List<T>) in.readValue(cls.getClassLoader());
    }
}

/*
 * Stand-in for RongCloud IM (io.rong.imlib.model): the base of every message content. A content
 * travels as the bytes of its encode(); the receiving side rebuilds it with the (byte[]) constructor
 * of the class registered for its @MessageTag. The user info goes in the JSON under "user".
 */
package io.rong.imlib.model;

import android.net.Uri;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MessageContent implements Parcelable {
    private UserInfo userInfo;

    protected MessageContent() {
    }

    public abstract byte[] encode();

    @Override
    public int describeContents() {
        return 0;
    }

    /** A content travels as its encoded bytes. */
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /** The user info as {"id","name","portrait"}, or null when there is none. */
    public JSONObject getJSONUserInfo() {
        if (userInfo == null || userInfo.getUserId() == null) return null;
        JSONObject json = new JSONObject();
        try {
            json.put("id", userInfo.getUserId());
            json.put("name", userInfo.getName() == null ? "" : userInfo.getName());
            json.put("portrait", userInfo.getPortraitUri() == null ? "" : userInfo.getPortraitUri().toString());
        } catch (JSONException e) {
            return null;
        }
        return json;
    }

    public UserInfo parseJsonToUserInfo(JSONObject json) {
        return new UserInfo(json.optString("id"), json.optString("name"), Uri.parse(json.optString("portrait")));
    }
}

/*
 * Stand-in for RongCloud IM (io.rong.message): an image message (type "RC:ImgMsg"): thumbnail, local
 * and remote Uri, full-size flag, extra, user info, carried as JSON. Sending it "uploads" the image by
 * taking the local Uri as the remote one.
 */
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

@MessageTag(value = "RC:ImgMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class ImageMessage extends MessageContent {
    private Uri thumUri;
    private Uri localUri;
    private Uri remoteUri;
    private boolean full;
    private String extra;

    /**
     * Here an outgoing image is built only with this constructor and the setters, whereas the SDK
     * offers ImageMessage.obtain(thumbnail Uri, local Uri) for that.
     */
    public ImageMessage() {
    }

    public ImageMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            thumUri = uri(json, "thumUri");
            localUri = uri(json, "localUri");
            remoteUri = uri(json, "remoteUri");
            full = json.optBoolean("isFull");
            extra = json.optString("extra", null);
            if (json.has("user")) setUserInfo(parseJsonToUserInfo(json.getJSONObject("user")));
        } catch (JSONException ignored) {
        }
    }

    private static Uri uri(JSONObject json, String key) {
        return json.has(key) ? Uri.parse(json.optString(key)) : null;
    }

    public Uri getThumUri() { return thumUri; }
    public void setThumUri(Uri uri) { thumUri = uri; }
    public Uri getLocalUri() { return localUri; }
    public void setLocalUri(Uri uri) { localUri = uri; }
    public Uri getRemoteUri() { return remoteUri; }
    public void setRemoteUri(Uri uri) { remoteUri = uri; }
    /**
     * There is no getter for the full-size flag here, unlike the SDK's isFull().
     */
    public void setIsFull(boolean full) { this.full = full; }
    public String getExtra() { return extra; }
    public void setExtra(String extra) { this.extra = extra; }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            if (thumUri != null) json.put("thumUri", thumUri.toString());
            if (localUri != null) json.put("localUri", localUri.toString());
            if (remoteUri != null) json.put("remoteUri", remoteUri.toString());
            json.put("isFull", full);
            json.putOpt("extra", extra);
            json.putOpt("user", getJSONUserInfo());
        } catch (JSONException ignored) {
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }


    @Override
    public String toString() {
        return "ImageMessage(local=" + localUri + ", remote=" + remoteUri + ")";
    }
}

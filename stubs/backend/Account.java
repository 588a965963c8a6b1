/*
 * Part of the backend stand-in (see Backend): one user of the app, as the server keeps it. Anchors
 * (auth 2) are accounts too, seeded from seed.json.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Account {
    /** The user as the app reads it (UserInfo: uid, nickname, portrait, balances ...). */
    final JsonObject info = new JsonObject();
    String deviceId;
    String facebookToken;
    String googleId;
    String firebaseToken;
    final String imToken;
    final String rtmToken;
    /** For anchors: country code of the area, online flag, connect rate, likes and score from the seed. */
    int countryCode = -1;
    String country = "";
    String flag = "";
    boolean online = true;
    float connectRate;
    int seedLikes;
    /** Diamonds spent (users) or earned (anchors), the rank's base. */
    long spent;
    long earned;
    boolean newUserTrialUsed;
    long lastHeartbeat;
    /** How many heartbeats (POST account/heartbeat) arrived. */
    int heartbeats;
    /** The pre-recorded ("virtual") call being watched, or null. */
    String virtualChannel;
    /** Tag id to how often callers gave it. */
    final Map<Integer, Integer> tags = new HashMap<>();
    /** Photos and videos shown on the details page (Media). */
    final List<Map<String, Object>> album = new ArrayList<>();
    /** Balance changes, newest last: {type, diamonds, balance, time}. */
    final List<Map<String, Object>> ledger = new ArrayList<>();
    /** What the app reported about itself (adInfo, afInfo, price_currency_code ...). */
    final Map<String, String> reported = new HashMap<>();

    Account(int uid, String nickname, int loginSystem, long diamonds) {
        info.addProperty("uid", uid);
        info.addProperty("nickname", nickname);
        info.addProperty("portrait", "");
        info.addProperty("created", true);
        info.addProperty("auth", 0);
        info.addProperty("loginSystem", loginSystem);
        info.addProperty("intro", "");
        info.addProperty("gender", 1);
        info.addProperty("birthday", 0L);
        JsonObject balances = new JsonObject();
        balances.addProperty("totalInpour", 0L);
        balances.addProperty("remainDiamonds", diamonds);
        info.add("balances", balances);
        info.addProperty("subsSystem", 0);
        info.addProperty("isDND", false);
        info.addProperty("geoCountry", "");
        info.addProperty("geoProvince", "");
        info.addProperty("charge", 0);
        imToken = "im-" + uid + "-" + Long.toHexString(Double.doubleToLongBits(Math.random()));
        rtmToken = "rtm-" + uid + "-" + Long.toHexString(Double.doubleToLongBits(Math.random()));
    }

    int uid() {
        return info.get("uid").getAsInt();
    }

    String str(String key) {
        return info.has(key) && !info.get(key).isJsonNull() ? info.get(key).getAsString() : "";
    }

    int integer(String key) {
        return info.has(key) ? info.get(key).getAsInt() : 0;
    }

    boolean isAnchor() {
        return integer("auth") == 2;
    }

    long diamonds() {
        return info.getAsJsonObject("balances").get("remainDiamonds").getAsLong();
    }

    void setDiamonds(long diamonds) {
        info.getAsJsonObject("balances").addProperty("remainDiamonds", diamonds);
    }

    /** Takes diamonds from the balance, or answers result 8 when it is short. */
    void charge(long diamonds, String type, long now) {
        if (diamonds > diamonds()) throw new Backend.Failure(Backend.NO_DIAMONDS, "Not enough diamonds");
        spent += diamonds;
        book(-diamonds, type, now);
    }

    void book(long diamonds, String type, long now) {
        setDiamonds(diamonds() + diamonds);
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("type", type);
        entry.put("diamonds", diamonds);
        entry.put("balance", diamonds());
        entry.put("time", now);
        ledger.add(entry);
    }

    boolean isVip(long now) {
        JsonObject subs = info.getAsJsonObject("subsInfo");
        return subs != null && subs.get("endDate").getAsLong() > now;
    }

    /** UserInfo as sent: the VIP flag follows the subscription's end date. */
    JsonObject view(long now) {
        JsonObject subs = info.getAsJsonObject("subsInfo");
        if (subs != null) {
            subs.addProperty("isValid", isVip(now));
            subs.addProperty("status", isVip(now) ? 1 : 0);
        }
        return info;
    }
}

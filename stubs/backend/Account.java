/*
 * Part of the backend stand-in (see Backend): one user of the app, as the server keeps it.
 */
package backend;

import com.google.gson.JsonObject;

final class Account {
    /** The user as the app reads it (UserInfo: uid, nickname, portrait, balances ...). */
    final JsonObject info = new JsonObject();
    String deviceId;
    String facebookToken;
    String googleId;
    String firebaseToken;
    final String imToken;
    final String rtmToken;

    Account(int uid, String nickname, int loginSystem, long diamonds) {
        info.addProperty("uid", uid);
        info.addProperty("nickname", nickname);
        info.addProperty("portrait", "");
        info.addProperty("created", true);
        info.addProperty("loginSystem", loginSystem);
        info.addProperty("gender", 1);
        info.addProperty("birthday", 0L);
        JsonObject balances = new JsonObject();
        balances.addProperty("totalInpour", 0L);
        balances.addProperty("remainDiamonds", diamonds);
        info.add("balances", balances);
        imToken = "im-" + uid + "-" + Long.toHexString(Double.doubleToLongBits(Math.random()));
        rtmToken = "rtm-" + uid + "-" + Long.toHexString(Double.doubleToLongBits(Math.random()));
    }

    int uid() {
        return info.get("uid").getAsInt();
    }
}

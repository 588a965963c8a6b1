/*
 * Part of the backend stand-in (see Backend): the remote config, sign-in (guest, Facebook, Google),
 * binding a guest account, the own account and the push token; also the seeded anchors and users.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

final class Accounts {
    private Accounts() {
    }

    static void register(Backend backend) {
        seed(backend);
        backend.route("GET config", request -> {
            JsonObject data = new JsonObject();
            data.add("config", backend.seed.getAsJsonObject("config"));
            return data;
        });
        backend.route("POST account/login", request -> {
            String type = request.param("type");
            Account account;
            if ("information".equals(type)) {
                String device = request.header("device-id");
                account = find(backend, a -> device != null && device.equals(a.deviceId));
                if (account == null) {
                    account = create(backend, "Guest", 16);
                    account.deviceId = device;
                    return signIn(backend, account, request, true);
                }
            } else {
                String accessToken = request.param("accessToken");
                account = find(backend, a -> accessToken.equals(a.facebookToken));
                if (account == null) {
                    account = create(backend, "Facebook user", 3);
                    account.facebookToken = accessToken;
                    return signIn(backend, account, request, true);
                }
            }
            return signIn(backend, account, request, false);
        });
        backend.route("POST account/register", request -> {
            String id = request.param("id");
            Account account = find(backend, a -> id.equals(a.googleId));
            boolean created = account == null;
            if (created) {
                String nickname = request.params.getOrDefault("nickname", "");
                account = create(backend, nickname.isEmpty() ? "Google user" : nickname, 4);
                account.googleId = id;
                account.info.addProperty("gender", "female".equals(request.params.get("gender")) ? 0 : 1);
                account.info.addProperty("portrait", request.params.getOrDefault("cover", ""));
            }
            return signIn(backend, account, request, created);
        });
        backend.route("POST account/bindVisitor", request -> {
            Account guest = request.account();
            String type = request.param("type");
            String key = "google".equals(type) ? request.param("googleId") : request.param("accessToken");
            Account owner = find(backend, a -> key.equals("google".equals(type) ? a.googleId : a.facebookToken));
            if (owner != null && owner != guest) {
                throw new Backend.Failure(Backend.BAD_REQUEST, "This account is already bound to another user");
            }
            if ("google".equals(type)) guest.googleId = key; else guest.facebookToken = key;
            guest.info.addProperty("loginSystem", "google".equals(type) ? 4 : 3);
            return "";
        });
        backend.route("GET user/myAccount", request -> request.account().view(backend.now()));
        backend.route("POST firebasetoken/receive", request -> {
            request.account().firebaseToken = request.param("firebaseToken");
            return "";
        });
    }

    /** The anchors (auth 2, with area, charge, online flag) and a few users of seed.json. */
    private static void seed(Backend backend) {
        Map<Integer, JsonObject> areas = new LinkedHashMap<>();
        backend.seed.getAsJsonArray("areas").forEach(e -> areas.put(e.getAsJsonObject().get("countryCode").getAsInt(), e.getAsJsonObject()));
        backend.seed.getAsJsonArray("anchors").forEach(e -> {
            JsonObject a = e.getAsJsonObject();
            int uid = a.get("uid").getAsInt();
            Account anchor = new Account(uid, a.get("nickname").getAsString(), 16, 0);
            anchor.info.addProperty("portrait", "https://img.example/anchors/" + uid + ".jpg");
            anchor.info.addProperty("auth", 2);
            anchor.info.addProperty("gender", 0);
            anchor.info.addProperty("intro", a.get("intro").getAsString());
            anchor.info.addProperty("birthday", a.get("birthday").getAsLong());
            anchor.info.addProperty("charge", a.get("charge").getAsInt());
            JsonObject area = areas.get(a.get("countryCode").getAsInt());
            anchor.countryCode = a.get("countryCode").getAsInt();
            anchor.country = area.get("title").getAsString();
            anchor.flag = area.get("path").getAsString();
            anchor.info.addProperty("geoCountry", anchor.country);
            anchor.online = a.get("online").getAsBoolean();
            anchor.connectRate = a.get("connectRate").getAsFloat();
            anchor.seedLikes = a.get("likes").getAsInt();
            anchor.earned = a.get("score").getAsLong();
            backend.accounts.put(uid, anchor);
            Details.seedAlbum(anchor, a.get("photos").getAsInt(), a.get("videos").getAsInt());
        });
        backend.seed.getAsJsonArray("users").forEach(e -> {
            JsonObject u = e.getAsJsonObject();
            Account user = new Account(u.get("uid").getAsInt(), u.get("nickname").getAsString(), 16, u.get("diamonds").getAsLong());
            user.info.addProperty("portrait", "https://img.example/users/" + user.uid() + ".jpg");
            user.spent = u.get("spent").getAsLong();
            backend.accounts.put(user.uid(), user);
        });
    }

    static Account find(Backend backend, java.util.function.Predicate<Account> match) {
        return backend.accounts.values().stream().filter(match).findFirst().orElse(null);
    }

    private static Account create(Backend backend, String nickname, int loginSystem) {
        int uid = backend.newUid();
        Account account = new Account(uid, nickname + " " + uid, loginSystem,
                backend.seed.get("newUserDiamonds").getAsLong());
        backend.accounts.put(uid, account);
        return account;
    }

    /** LoginResultModel: the session token (appkey), the user and its IM and call-signalling tokens. */
    private static Map<String, Object> signIn(Backend backend, Account account, Backend.Request request, boolean created) {
        String firebaseToken = request.params.get("firebaseToken");
        if (firebaseToken != null) account.firebaseToken = firebaseToken;
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("appkey", backend.newSession(account));
        result.put("uid", account.uid());
        result.put("nickname", account.info.get("nickname").getAsString());
        result.put("portrait", account.info.get("portrait").getAsString());
        result.put("newCreated", created);
        Map<String, Object> rc = new LinkedHashMap<>();
        rc.put("code", 200);
        rc.put("userId", String.valueOf(account.uid()));
        rc.put("token", account.imToken);
        result.put("RCToken", rc);
        result.put("RTMToken", account.rtmToken);
        return result;
    }
}

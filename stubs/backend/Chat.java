/*
 * Part of the backend stand-in (see Backend): what chat needs (the other user, IM token, upload
 * keys, paid messages and gifts), help and feedback, the heartbeat, and the general AppApi calls
 * (user info, attribution reports, events, leaving a call).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Chat {
    /** The service account that feedback messages go to. */
    static final int SERVICE_UID = 10000;

    private Chat() {
    }

    static void register(Backend backend) {
        backend.route("GET account/chatuserinfo", request -> {
            request.account();
            Account a = backend.account(request.intParam("uid"));
            return Backend.pick(Home.profile(backend, a, a), "uid", "portrait", "nickname");
        });
        backend.route("GET rongCloudToken", request -> {
            Account me = request.account();
            request.param("nickname");
            Map<String, Object> rc = new LinkedHashMap<>();
            rc.put("code", 200);
            rc.put("userId", String.valueOf(me.uid()));
            rc.put("token", me.imToken);
            return rc;
        });
        backend.route("POST storage/upload/apply", request -> {
            Account me = request.account();
            boolean open = "true".equals(request.params.getOrDefault("public", "false"));
            Map<String, Object> key = new LinkedHashMap<>();
            key.put("key", "local-key-" + me.uid());
            key.put("secret", "local-secret-" + Long.toHexString(backend.newId() * 2654435761L));
            key.put("token", "local-sts-" + backend.newId());
            key.put("endpoint", OssFiles.endpoint());
            key.put("bucket", open ? "public" : "private");
            key.put("path", "user/" + me.uid() + "/");
            key.put("expire", String.valueOf(backend.now() / 1000 + 3600));
            return key;
        });
        backend.route("GET user/feedback/question", request -> {
            request.account();
            return backend.seed.getAsJsonArray("feedbackQuestions");
        });
        backend.route("GET user/feedback/answer", request -> {
            request.account();
            int qid = request.intParam("qid");
            List<Map<String, Object>> answers = new ArrayList<>();
            for (JsonElement e : backend.seed.getAsJsonArray("feedbackAnswers")) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("qid").getAsInt() != qid) continue;
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("aid", a.get("aid").getAsInt());
                answer.put("type", a.get("type").getAsInt());
                for (String k : new String[]{"content", "url", "thumb"}) answer.put(k, a.has(k) ? a.get(k).getAsString() : null);
                answers.add(answer);
            }
            return answers;
        });
        backend.route("POST chat/message/send", request -> {
            Account me = request.account();
            int to = request.intParam("uid");
            if (to != SERVICE_UID) backend.account(to);
            JsonObject message = new JsonObject();
            message.addProperty("from", me.uid());
            message.addProperty("to", to);
            message.addProperty("type", request.params.getOrDefault("type", "0"));
            message.addProperty("message", request.param("message"));
            message.addProperty("time", backend.now());
            backend.feedback.add(message);
            return "";
        });
        backend.route("POST account/heartbeat", request -> {
            request.account().lastHeartbeat = backend.now();
            request.account().heartbeats++;
            return "";
        });
        // AppApi
        backend.route("GET user/info", request -> request.account().view(backend.now()));
        backend.route("POST user/adInfo", request -> {
            request.account().reported.put("adInfo", request.param("adInfo"));
            return "";
        });
        backend.route("POST user/info", request -> {
            Account me = request.account();
            if (request.params.isEmpty()) throw new Backend.Failure(Backend.BAD_REQUEST, "nothing to save");
            me.reported.putAll(request.params);
            return "";
        });
        backend.route("POST chat/leaveChannel", request -> {
            Account me = request.account();
            new ArrayList<>(backend.calls.values()).stream().filter(c -> c.isOpen() && c.has(me.uid()))
                    .forEach(c -> Calls.end(backend, c, Calls.State.ENDED, "leave"));
            return "";
        });
        backend.route("POST user/event", request -> {
            Account me = request.account();
            JsonObject event = new JsonObject();
            event.addProperty("from", me.uid());
            event.addProperty("uid", request.param("uid"));
            event.addProperty("kind", request.param("kind"));
            event.addProperty("path", request.params.getOrDefault("path", ""));
            event.addProperty("time", backend.now());
            backend.events.add(event);
            return null;
        });
        backend.route("POST chat/message/deduction", request -> {
            Account me = request.account();
            Account to = backend.account(request.intParam("receiverId"));
            int quantity = Math.max(1, Integer.parseInt(request.params.getOrDefault("quantity", "1")));
            // VIPs chat for free; others pay the configured price (jeruklive) per message
            long price = me.isVip(backend.now()) ? 0 : (long) quantity * backend.seed.getAsJsonObject("config").get("jeruklive").getAsInt();
            if (price > 0) {
                me.charge(price, "message", backend.now());
                to.earned += price;
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("uid", to.uid());
            result.put("time", backend.now());
            result.put("deposit", me.diamonds());
            return result;
        });
        backend.route("POST gift/send", request -> {
            Account me = request.account();
            JsonObject gift = Calls.gift(backend, request.intParam("giftId"));
            int count = Math.max(1, Integer.parseInt(request.params.getOrDefault("count", "1")));
            Account to = backend.account(request.intParam("uid"));
            if (to == me) throw new Backend.Failure(Backend.BAD_REQUEST, "You can't send yourself a gift");
            long cost = (long) count * gift.get("diamonds").getAsInt();
            me.charge(cost, "gift", backend.now());
            to.earned += cost;
            backend.calls.values().stream().filter(c -> c.state == Calls.State.TALKING && c.has(me.uid()) && c.has(to.uid()))
                    .forEach(c -> c.giftDiamonds += cost);
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("orderid", "g" + backend.newId());
            result.put("time", backend.now());
            result.put("deposit", me.diamonds());
            result.put("uid", to.uid());
            return result;
        });
    }
}

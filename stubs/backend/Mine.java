/*
 * Part of the backend stand-in (see Backend): the own profile (name, photo, gender, birthday,
 * intro, do-not-disturb), the preset intros, reports and the app's latest version.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Mine {
    private Mine() {
    }

    static void register(Backend backend) {
        backend.route("POST account", request -> {
            Account me = request.account();
            if (request.json == null || request.json.size() == 0) throw new Backend.Failure(Backend.BAD_REQUEST, "Nothing to change");
            if (request.json.has("nickname")) {
                String nickname = request.json.get("nickname").getAsString().trim();
                if (nickname.isEmpty() || nickname.length() > 20) throw new Backend.Failure(Backend.BAD_REQUEST, "A name has 1 to 20 characters");
                me.info.addProperty("nickname", nickname);
            }
            if (request.json.has("portrait")) {
                // the app sends the key it uploaded the picture under: the profile keeps its address
                String portrait = request.json.get("portrait").getAsString();
                String url = OssFiles.url(portrait);
                me.info.addProperty("portrait", url != null ? url : portrait);
            }
            if (request.json.has("gender")) me.info.addProperty("gender", request.json.get("gender").getAsInt() == 0 ? 0 : 1);
            if (request.json.has("birthday")) {
                long birthday = request.json.get("birthday").getAsLong();
                if (birthday > backend.now()) throw new Backend.Failure(Backend.BAD_REQUEST, "The birthday is in the future");
                me.info.addProperty("birthday", birthday);
            }
            return me.view(backend.now());
        });
        // one path, two uses: {isDND} answers DndBean, {intro} answers UserIntroduction
        backend.route("POST v3.1.0/account", request -> {
            Account me = request.account();
            Map<String, Object> data = new LinkedHashMap<>();
            if (request.json != null && request.json.has("isDND")) {
                me.info.addProperty("isDND", request.json.get("isDND").getAsBoolean());
                data.put("isDND", me.info.get("isDND").getAsBoolean());
            } else {
                String intro = request.param("intro").trim();
                if (intro.length() > 200) throw new Backend.Failure(Backend.BAD_REQUEST, "The intro is too long");
                me.info.addProperty("intro", intro);
                data.put("intro", intro);
            }
            return data;
        });
        backend.route("GET account/mood/list", request -> {
            Account me = request.account();
            boolean vip = me.isVip(backend.now());
            List<Map<String, Object>> moods = new ArrayList<>();
            for (JsonElement e : backend.seed.getAsJsonArray("moods")) {
                JsonObject m = e.getAsJsonObject();
                if (m.get("limits").getAsInt() == 1 && !vip) continue; // VIP-only intros
                Map<String, Object> mood = new LinkedHashMap<>();
                mood.put("mlid", m.get("mlid").getAsInt());
                mood.put("userId", 0);
                mood.put("text", m.get("text").getAsString());
                mood.put("type", m.get("type").getAsInt());
                mood.put("limits", m.get("limits").getAsInt());
                mood.put("extra", m.get("extra").getAsString());
                mood.put("updatedAt", 0L);
                mood.put("createdAt", 0L);
                moods.add(mood);
            }
            return Backend.page(moods, request, "begin", "count", 100);
        });
        backend.route("POST report", request -> {
            Account me = request.account();
            int uid = request.intParam("uid");
            if (uid != 0) backend.account(uid);
            JsonObject report = new JsonObject();
            report.addProperty("from", me.uid());
            report.addProperty("uid", uid);
            report.addProperty("kind", request.param("kind"));
            report.addProperty("text", request.params.getOrDefault("text", ""));
            report.addProperty("time", backend.now());
            backend.reports.add(report);
            return "";
        });
        backend.route("GET version", request -> backend.seed.getAsJsonObject("version"));
    }
}

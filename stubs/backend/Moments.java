/*
 * Part of the backend stand-in (see Backend): the moments feed, one user's moments and likes.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Builds each seeded moment once at registration, with its image addresses numbered from 1 to the
 * seed's image count and a shown like count of five times its id plus its likers. For example,
 * moment 3 with two likers shows 17. The feed routes read the shared moments map, and the like
 * route adds or removes the viewer's uid in a set, so repeated likes count once.
 */
final class Moments {
    /** One post; type 0 images, 1 video, 2 text (MomentInfo.Type). */
    static final class Moment {
        int id;
        int uid;
        int type;
        String content;
        List<String> images = new ArrayList<>();
        long createdAt;
        long updatedAt;
        final Set<Integer> likers = new HashSet<>();
        int seedLikes;
    }

    private Moments() {
    }

    static void register(Backend backend) {
        backend.seed.getAsJsonArray("moments").forEach(e -> {
            JsonObject s = e.getAsJsonObject();
            Moment m = new Moment();
            m.id = s.get("id").getAsInt();
            m.uid = s.get("uid").getAsInt();
            m.type = s.get("type").getAsInt();
            m.content = s.get("content").getAsString();
            for (int i = 1; i <= s.get("images").getAsInt(); i++) m.images.add("https://img.example/moments/" + m.id + "/" + i + ".jpg");
            m.createdAt = s.get("createdAt").getAsLong();
            m.updatedAt = m.createdAt;
            m.seedLikes = 5 * m.id;
            backend.moments.put(m.id, m);
        });
        backend.route("GET discover/feed", request -> feed(backend, request, null));
        backend.route("GET user/detail/feed", request -> feed(backend, request, request.intParam("uid")));
        backend.route("POST discover/feed-like", request -> {
            Account viewer = request.account();
            Moment m = backend.moments.get(request.intParam("feedId"));
            if (m == null) throw new Backend.Failure(Backend.BAD_REQUEST, "No such moment");
            if (request.intParam("num") == 1) m.likers.add(viewer.uid()); else m.likers.remove(viewer.uid());
            return "";
        });
    }

    /** Newest first, all of them or one user's, paged by begin and count. */
    private static List<Map<String, Object>> feed(Backend backend, Backend.Request request, Integer uid) {
        Account viewer = request.account();
        List<Moment> all = backend.moments.values().stream().filter(m -> uid == null || m.uid == uid)
                .sorted(Comparator.comparingLong((Moment m) -> m.createdAt).reversed()).collect(Collectors.toList());
        return Backend.page(all, request, "begin", "count", 10).stream().map(m -> {
            Account author = backend.account(m.uid);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("id", m.id);
            info.put("nickname", author.str("nickname"));
            info.put("portrait", author.str("portrait"));
            info.put("uid", m.uid);
            info.put("content", m.content);
            info.put("type", m.type);
            info.put("img_urls", m.images);
            info.put("img_urls_small", m.images.stream().map(u -> u.replace(".jpg", "_s.jpg")).collect(Collectors.toList()));
            info.put("video_url", m.type == 1 ? VideoFiles.url("moments/" + m.id + ".mp4") : "");
            info.put("cover_url", m.type == 1 ? "https://img.example/moments/" + m.id + "/cover.jpg" : "");
            info.put("liked_times", m.seedLikes + m.likers.size());
            info.put("isLike", m.likers.contains(viewer.uid()));
            info.put("createdAt", m.createdAt);
            info.put("updatedAt", m.updatedAt);
            return info;
        }).collect(Collectors.toList());
    }
}

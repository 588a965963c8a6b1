/*
 * Part of the backend stand-in (see Backend): one user's details page and album.
 */
package backend;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class Details {
    /** What a locked video costs to watch; VIPs and the owner see it unlocked. */
    static final int VIDEO_DIAMONDS = 20;

    private Details() {
    }

    static void register(Backend backend) {
        backend.route("GET user/detail/main", request -> {
            Account viewer = request.account();
            Account a = backend.account(request.intParam("uid"));
            return Backend.pick(Home.profile(backend, a, viewer), "uid", "nickname", "gender", "intro", "portrait", "state",
                    "connectRate", "charge", "birthday", "likeCount", "auth", "areaInfo", "followState", "tags");
        });
        backend.route("GET user/detail/album", request -> {
            Account viewer = request.account();
            Account a = backend.account(request.intParam("uid"));
            boolean open = viewer == a || viewer.isVip(backend.now());
            List<Map<String, Object>> page = Backend.page(a.album, request, "pageId", "pageSize", 80);
            return page.stream().map(m -> {
                Map<String, Object> media = new LinkedHashMap<>(m);
                boolean video = (Integer) m.get("type") == 1;
                media.put("diamonds", video ? VIDEO_DIAMONDS : 0);
                media.put("locked", video && !open ? 1 : 0);
                return media;
            }).collect(Collectors.toList());
        });
    }

    /** Photos first, then videos, with made-up addresses under the user's uid (the videos served here, VideoFiles). */
    static void seedAlbum(Account a, int photos, int videos) {
        for (int i = 1; i <= photos + videos; i++) {
            boolean video = i > photos;
            String base = "https://img.example/album/" + a.uid() + "/" + i;
            Map<String, Object> media = new LinkedHashMap<>();
            media.put("mid", a.uid() * 100L + i);
            media.put("type", video ? 1 : 0);
            media.put("url", video ? VideoFiles.url("album/" + a.uid() + "/" + i + ".mp4") : base + ".jpg");
            media.put("cover_small", base + "_s.jpg");
            media.put("url_small", video ? VideoFiles.url("album/" + a.uid() + "/" + i + "_s.mp4") : base + "_s.jpg");
            media.put("userId", a.uid());
            a.album.add(media);
        }
    }
}

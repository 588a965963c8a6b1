/*
 * Part of the backend stand-in (see Backend): the home lists (anchors by area, banners), following,
 * search and the ranks. Also the profile of one user as the list and detail models read it.
 */
package backend;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

final class Home {
    private Home() {
    }

    static void register(Backend backend) {
        backend.route("GET home/authList", request -> {
            Account viewer = request.account();
            int countryCode = Integer.parseInt(request.params.getOrDefault("countryCode", "-1"));
            List<Account> hosts = anchors(backend).stream()
                    .filter(a -> countryCode == -1 || a.countryCode == countryCode)
                    .sorted(Comparator.comparingInt((Account a) -> state(backend, a) == 1 ? 0 : state(backend, a) == 2 ? 1 : 2)
                            .thenComparing(Comparator.comparingLong((Account a) -> a.earned).reversed()))
                    .collect(Collectors.toList());
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("curCountryCode", countryCode);
            data.put("HostList", Backend.page(hosts, request, "page", "count", 10).stream()
                    .map(a -> Backend.pick(profile(backend, a, viewer), "uid", "nickname", "portrait", "portraitSmall",
                            "gender", "charge", "state", "likeCount", "auth", "connectRate", "areaInfo"))
                    .collect(Collectors.toList()));
            data.put("areaList", backend.seed.getAsJsonArray("areas"));
            return data;
        });
        backend.route("GET getBanners", request -> backend.seed.getAsJsonArray("banners"));
        backend.route("GET user/followerList", request -> {
            Account viewer = request.account();
            List<Account> followed = following(backend, viewer.uid()).stream().map(backend.accounts::get).collect(Collectors.toList());
            return Backend.page(followed, request, "begin", "count", 10).stream()
                    .map(a -> Backend.pick(profile(backend, a, viewer), "uid", "nickname", "portrait", "state", "birthday",
                            "auth", "areaInfo", "charge", "gender", "followState"))
                    .collect(Collectors.toList());
        });
        backend.route("POST user/follow", request -> {
            Account viewer = request.account();
            Account other = backend.account(request.intParam("uid"));
            if (other == viewer) throw new Backend.Failure(Backend.BAD_REQUEST, "You can't follow yourself");
            if (request.intParam("state") == 1) {
                backend.follows.computeIfAbsent(viewer.uid(), k -> new java.util.LinkedHashSet<>()).add(other.uid());
            } else {
                following(backend, viewer.uid()).remove(other.uid());
            }
            return "";
        });
        backend.route("POST account/host/search", request -> {
            Account viewer = request.account();
            String text = request.param("text").trim().toLowerCase(Locale.ROOT);
            return anchors(backend).stream()
                    .filter(a -> !text.isEmpty() && (a.str("nickname").toLowerCase(Locale.ROOT).contains(text)
                            || String.valueOf(a.uid()).equals(text)))
                    .map(a -> Backend.pick(profile(backend, a, viewer), "uid", "nickname", "portrait", "auth"))
                    .collect(Collectors.toList());
        });
        backend.route("GET user/getUserOrAnchorsRank", request -> {
            Account viewer = request.account();
            boolean ofAnchors = Integer.parseInt(request.params.getOrDefault("type", "1")) == 2;
            List<Map<String, Object>> rank = new ArrayList<>();
            backend.accounts.values().stream().filter(a -> a.isAnchor() == ofAnchors).forEach(a -> {
                Map<String, Object> bean = new LinkedHashMap<>();
                long diamonds = ofAnchors ? a.earned : a.spent;
                bean.put("uid", a.uid());
                bean.put("nickname", a.str("nickname"));
                bean.put("portrait", a.str("portrait"));
                bean.put("diamonds", diamonds);
                // anchors: what they earned plus ten per follower; users: what they spent
                bean.put("score", ofAnchors ? diamonds + 10L * likeCount(backend, a) : diamonds);
                bean.put("level", a.isVip(backend.now()) ? a.info.getAsJsonObject("subsInfo").get("level").getAsInt() : 0);
                bean.put("state", state(backend, a));
                bean.put("isValid", a.isVip(backend.now()));
                rank.add(bean);
            });
            rank.sort(Comparator.comparingLong((Map<String, Object> b) -> (Long) b.get("score")).reversed());
            return rank.subList(0, Math.min(rank.size(), Integer.parseInt(request.params.getOrDefault("count", "50"))));
        });
    }

    static List<Account> anchors(Backend backend) {
        return backend.accounts.values().stream().filter(Account::isAnchor)
                .sorted(Comparator.comparingInt(Account::uid)).collect(Collectors.toList());
    }

    static java.util.Set<Integer> following(Backend backend, int uid) {
        return backend.follows.getOrDefault(uid, new HashSet<>());
    }

    /** 1 online, 2 busy (in a call), 0 offline. */
    static int state(Backend backend, Account a) {
        if (backend.calls.values().stream().anyMatch(c -> c.isOpen() && (c.caller == a.uid() || c.callee == a.uid()))) return 2;
        return a.online ? 1 : 0;
    }

    static int likeCount(Backend backend, Account a) {
        return a.seedLikes + (int) backend.follows.values().stream().filter(s -> s.contains(a.uid())).count();
    }

    /** 1 the viewer follows them, 2 they follow the viewer, 3 both. */
    static int followState(Backend backend, Account viewer, Account a) {
        return (following(backend, viewer.uid()).contains(a.uid()) ? 1 : 0) + (following(backend, a.uid()).contains(viewer.uid()) ? 2 : 0);
    }

    /** Every field the user models read (PopularUserModel, FocusUserModel, DetailsModel ...); callers pick theirs. */
    static Map<String, Object> profile(Backend backend, Account a, Account viewer) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("uid", a.uid());
        p.put("nickname", a.str("nickname"));
        p.put("portrait", a.str("portrait"));
        p.put("portraitSmall", a.str("portrait").replace(".jpg", "_s.jpg"));
        p.put("gender", a.integer("gender"));
        p.put("intro", a.str("intro"));
        p.put("birthday", a.info.get("birthday").getAsLong());
        p.put("charge", a.integer("charge"));
        p.put("state", state(backend, a));
        p.put("likeCount", likeCount(backend, a));
        p.put("auth", a.integer("auth"));
        p.put("connectRate", a.connectRate);
        Map<String, Object> area = new LinkedHashMap<>();
        area.put("country", a.country);
        area.put("path", a.flag);
        p.put("areaInfo", area);
        p.put("followState", followState(backend, viewer, a));
        List<Map<String, Object>> tags = new ArrayList<>();
        for (JsonElement e : backend.seed.getAsJsonArray("tags")) {
            int id = e.getAsJsonObject().get("tagId").getAsInt();
            if (a.tags.getOrDefault(id, 0) == 0) continue;
            Map<String, Object> tag = new LinkedHashMap<>();
            tag.put("id", id);
            tag.put("count", a.tags.get(id));
            tag.put("content", e.getAsJsonObject().get("content").getAsString());
            tags.add(tag);
        }
        p.put("tags", tags);
        return p;
    }
}

/*
 * Part of the backend stand-in (see Backend): video calls between a user and an anchor, charged per
 * started minute at the anchor's charge to whichever side is not the anchor; the automated (AIB)
 * call, virtual calls, gifts by id, the signalling token and the after-call tags.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import io.agora.rtm.LocalRtm;

import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class Calls {
    /** Codes of the call endpoints (api.md). */
    static final int BUSY = 7;
    static final int UNAVAILABLE = 33;
    static final int CALL_OVER = 24;
    static final long MINUTE = 60_000;

    enum State { RINGING, ANSWERED, TALKING, CANCELLED, REFUSED, ENDED }

    static final class Call {
        String channel;
        int caller;
        int callee;
        int payer;
        int anchor;
        int rate;
        State state = State.RINGING;
        String reason = "";
        long createdAt;
        long startedAt;
        long endedAt;
        int minutesCharged;
        int freeMinutes;
        long videoDiamonds;
        long giftDiamonds;
        long reportedDuration = -1;
        final Map<Integer, String> keys = new HashMap<>();

        boolean isOpen() {
            return state == State.RINGING || state == State.ANSWERED || state == State.TALKING;
        }

        boolean has(int uid) {
            return caller == uid || callee == uid;
        }
    }

    private Calls() {
    }

    static void register(Backend backend) {
        backend.route("POST chat/video/call", request -> {
            Account me = request.account();
            Account other = backend.account(request.intParam("uid"));
            if (other == me || me.isAnchor() == other.isAnchor()) throw new Backend.Failure(Backend.BAD_REQUEST, "Calls are between a user and an anchor");
            if (Home.state(backend, other) == 2) throw new Backend.Failure(BUSY, other.str("nickname") + " is busy");
            if (!other.online || other.info.get("isDND").getAsBoolean()) throw new Backend.Failure(UNAVAILABLE, other.str("nickname") + " can't answer now");
            new java.util.ArrayList<>(backend.calls.values()).stream().filter(c -> c.isOpen() && c.has(me.uid()))
                    .forEach(c -> {
                        end(backend, c, State.CANCELLED, "replaced");
                        anchorDrops(c);
                    });
            Call call = new Call();
            // numeric: the app reads a channel as an int (call records, peer ids)
            call.channel = String.valueOf(1000000 + backend.newId());
            call.caller = me.uid();
            call.callee = other.uid();
            Account payer = me.isAnchor() ? other : me;
            Account anchor = me.isAnchor() ? me : other;
            call.payer = payer.uid();
            call.anchor = anchor.uid();
            call.rate = anchor.integer("charge");
            call.createdAt = backend.now();
            if (!canStart(payer, call)) throw new Backend.Failure(Backend.NO_DIAMONDS, "Not enough diamonds");
            backend.calls.put(call.channel, call);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("channel", call.channel);
            return data;
        });
        backend.route("POST video/newUserPay", request -> {
            Account me = request.account();
            Call call = call(backend, request.param("cid"), me);
            if (call.payer != me.uid() || !trialOpen(me)) throw new Backend.Failure(Backend.BAD_REQUEST, "The new-user call is used");
            me.newUserTrialUsed = true;
            call.freeMinutes = 1;
            return "";
        });
        backend.route("POST chat/video/join/new", request -> {
            Account me = request.account();
            Call call = call(backend, request.param("channel"), me);
            if (!call.isOpen()) throw new Backend.Failure(CALL_OVER, "The call is over");
            if (!canStart(backend.account(call.payer), call)) throw new Backend.Failure(Backend.NO_DIAMONDS, "Not enough diamonds");
            if (call.state == State.RINGING) call.state = State.ANSWERED;
            return joinKey(backend, call, me, true);
        });
        backend.route("POST chat/video/createCall", request -> {
            Account me = request.account();
            Call call = call(backend, request.param("channel"), me);
            if (!call.keys.containsValue(request.param("key"))) throw new Backend.Failure(Backend.BAD_REQUEST, "Unknown key");
            if (call.state == State.ANSWERED) {
                call.state = State.TALKING;
                call.startedAt = backend.now();
            }
            if (call.state != State.TALKING) throw new Backend.Failure(CALL_OVER, "The call is over");
            bill(backend, call);
            return joinKey(backend, call, me, false);
        });
        backend.route("POST chat/video/renew", request -> {
            Account me = request.account();
            Call call = call(backend, request.param("channel"), me);
            if (call.state != State.TALKING) throw new Backend.Failure(CALL_OVER, "The call is over");
            bill(backend, call);
            return joinKey(backend, call, me, true);
        });
        backend.route("POST chat/video/cancel", request -> {
            Account me = request.account();
            Call call = call(backend, request.param("channel"), me);
            if (call.caller != me.uid()) throw new Backend.Failure(Backend.BAD_REQUEST, "Only the caller cancels");
            if (call.state == State.RINGING || call.state == State.ANSWERED) end(backend, call, State.CANCELLED, "cancel");
            return "";
        });
        backend.route("POST chat/video/refuse", request -> {
            Account me = request.account();
            Call call = call(backend, request.param("channel"), me);
            // a call not yet talked in, ringing or answered (the automated call the user's own app placed, hung up
            // before the anchor joined), is ended so
            if (call.state != State.RINGING && call.state != State.ANSWERED) throw new Backend.Failure(Backend.BAD_REQUEST, "Nothing to refuse");
            end(backend, call, State.REFUSED, request.params.getOrDefault("refuseType", request.params.getOrDefault("type", "")));
            return "";
        });
        backend.route("POST chat/video/end", request -> {
            Account me = request.account();
            Call call = call(backend, request.param("channel"), me);
            if (call.isOpen()) {
                end(backend, call, call.state == State.TALKING ? State.ENDED : State.CANCELLED, request.params.getOrDefault("type", ""));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("video", call.videoDiamonds);
            data.put("gift", call.giftDiamonds);
            long seconds = call.startedAt == 0 ? 0 : (call.endedAt - call.startedAt) / 1000;
            data.put("callTime", String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
            return data;
        });
        backend.route("POST chat/video/report", request -> {
            Account me = request.account();
            if (request.json == null || !request.json.has("calls")) throw new Backend.Failure(Backend.BAD_REQUEST, "missing calls");
            for (JsonElement e : request.json.getAsJsonArray("calls")) {
                Call call = backend.calls.get(e.getAsJsonObject().get("channelId").getAsString());
                if (call != null && call.has(me.uid())) call.reportedDuration = e.getAsJsonObject().get("duration").getAsLong();
            }
            return "";
        });
        backend.route("POST chat/callAIB", request -> {
            Account me = request.account();
            boolean hasDiamonds = "1".equals(request.params.getOrDefault("type", "0"));
            Account anchor = Home.anchors(backend).stream()
                    .filter(a -> Home.state(backend, a) == 1 && !a.info.get("isDND").getAsBoolean())
                    .filter(a -> !hasDiamonds || a.integer("charge") <= me.diamonds())
                    .min(Comparator.comparingLong((Account a) -> backend.calls.values().stream().filter(c -> c.has(a.uid()) && c.has(me.uid())).count())
                            .thenComparingInt(Account::uid))
                    .orElseThrow(() -> new Backend.Failure(UNAVAILABLE, "No anchor is free"));
            return Backend.pick(Home.profile(backend, anchor, me), "uid", "nickname", "portrait", "charge", "auth", "gender", "intro", "birthday");
        });
        backend.route("POST chat/vvideo/channel", request -> {
            Account me = request.account();
            Account anchor = backend.account(request.intParam("userId"));
            me.virtualChannel = "v" + anchor.uid() + "-" + backend.newId();
            return me.virtualChannel;
        });
        backend.route("POST chat/vvideo/end", request -> {
            Account me = request.account();
            backend.account(request.intParam("userId"));
            // a picked-up virtual call has no channel (the app asks for one only when refusing it)
            me.virtualChannel = null;
            return "";
        });
        backend.route("GET gift", request -> giftModel(gift(backend, request.intParam("uid"))));
        backend.route("GET getRTMToken", request -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("token", request.account().rtmToken);
            return data;
        });
        backend.route("GET user/load-tags", request -> {
            request.account();
            List<Map<String, Object>> tags = new java.util.ArrayList<>();
            backend.seed.getAsJsonArray("tags").forEach(e -> {
                Map<String, Object> tag = new LinkedHashMap<>();
                tag.put("tagId", e.getAsJsonObject().get("tagId").getAsInt());
                tag.put("url", e.getAsJsonObject().get("url").getAsString());
                tags.add(tag);
            });
            return tags;
        });
        backend.route("POST user/submit-tags", request -> {
            Account me = request.account();
            Account other = backend.account(request.intParam("userId"));
            int tagId = request.intParam("tagId");
            boolean known = false;
            for (JsonElement e : backend.seed.getAsJsonArray("tags")) known |= e.getAsJsonObject().get("tagId").getAsInt() == tagId;
            if (!known) throw new Backend.Failure(Backend.BAD_REQUEST, "No such tag");
            if (backend.calls.values().stream().noneMatch(c -> c.startedAt > 0 && c.has(me.uid()) && c.has(other.uid()))) {
                throw new Backend.Failure(Backend.BAD_REQUEST, "Tag only someone you talked to");
            }
            other.tags.merge(tagId, 1, Integer::sum);
            return "";
        });
    }

    private static Call call(Backend backend, String channel, Account me) {
        Call call = backend.calls.get(channel);
        if (call == null || !call.has(me.uid())) throw new Backend.Failure(Backend.BAD_REQUEST, "No such call");
        return call;
    }

    private static boolean trialOpen(Account payer) {
        return !payer.newUserTrialUsed && payer.info.getAsJsonObject("balances").get("totalInpour").getAsLong() == 0;
    }

    /** The payer can pay the first minute, or it is free (the new-user call). */
    private static boolean canStart(Account payer, Call call) {
        return payer.diamonds() >= call.rate || call.freeMinutes > call.minutesCharged;
    }

    /** Charges every started minute not yet charged; result 8 ends the call when the payer is short. */
    private static void bill(Backend backend, Call call) {
        Account payer = backend.account(call.payer);
        int due = (int) ((backend.now() - call.startedAt) / MINUTE) + 1;
        while (call.minutesCharged < due) {
            if (call.minutesCharged >= call.freeMinutes) {
                if (payer.diamonds() < call.rate) {
                    call.state = State.ENDED;
                    call.reason = "no diamonds";
                    call.endedAt = backend.now();
                    throw new Backend.Failure(Backend.NO_DIAMONDS, "Not enough diamonds");
                }
                payer.charge(call.rate, "call", backend.now());
                backend.account(call.anchor).earned += call.rate;
                call.videoDiamonds += call.rate;
            }
            call.minutesCharged++;
        }
    }

    /** Closes a call; a talking one is charged for its started minutes as far as the balance goes. */
    static void end(Backend backend, Call call, State state, String reason) {
        if (call.state == State.TALKING) {
            try {
                bill(backend, call);
            } catch (Backend.Failure shortOfDiamonds) {
                return; // bill ended it
            }
        }
        call.state = state;
        call.reason = reason;
        call.endedAt = backend.now();
    }

    /**
     * The anchor's app hears that the server ended a call it rang in (or rang for) and drops the call's
     * invitation in the signalling stand-in, as it does: it withdraws its own, refuses the user's.
     */
    private static void anchorDrops(Call call) {
        String anchor = String.valueOf(call.anchor), user = String.valueOf(call.payer);
        LocalRtm.Call invitation = call.caller == call.anchor ? LocalRtm.lastCall(anchor, user) : LocalRtm.lastCall(user, anchor);
        if (invitation == null || !call.channel.equals(invitation.channelId())) return;
        if (call.caller == call.anchor) LocalRtm.cancel(anchor, user); else LocalRtm.refuse(anchor, user, call.reason);
    }

    /** JoinKeyModel for one side: the payer sees its minutes left, the anchor the payer's. */
    private static Map<String, Object> joinKey(Backend backend, Call call, Account me, boolean newKey) {
        if (newKey || !call.keys.containsKey(me.uid())) {
            call.keys.put(me.uid(), "rtc-" + call.channel + "-" + me.uid() + "-" + Long.toHexString(backend.newId() * 0x9E3779B97F4A7C15L));
        }
        Account payer = backend.account(call.payer);
        int minutes = call.rate == 0 ? -1 : (int) (payer.diamonds() / call.rate) + Math.max(0, call.freeMinutes - call.minutesCharged);
        Map<String, Object> key = new LinkedHashMap<>();
        key.put("key", call.keys.get(me.uid()));
        key.put("deposit", me.diamonds());
        key.put("sustain", me == payer ? minutes : -1);
        key.put("peerSustain", me == payer ? -1 : minutes);
        key.put("expireAt", String.valueOf((backend.now() + 10 * MINUTE) / 1000));
        return key;
    }

    static JsonObject gift(Backend backend, int id) {
        for (JsonElement e : backend.seed.getAsJsonArray("gifts")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        throw new Backend.Failure(Backend.BAD_REQUEST, "No such gift");
    }

    /**
     * GiftModel: uid and gid are the gift's id (the app sends gift.uid as the gift id); no id, which
     * is the app's local ObjectBox key (0 until the app stores the gift).
     */
    static Map<String, Object> giftModel(JsonObject g) {
        int id = g.get("id").getAsInt();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uid", id);
        m.put("name", g.get("name").getAsString());
        m.put("diamonds", g.get("diamonds").getAsInt());
        m.put("icon", GiftFiles.url(id, ".png"));
        m.put("quantity", 1);
        m.put("message", "");
        m.put("gid", id);
        m.put("type", g.get("type").getAsInt());
        m.put("animEffectUrl", GiftFiles.url(id, g.get("type").getAsInt() > 1 ? ".svga" : ".json"));
        m.put("progress", 0);
        return m;
    }

    static List<Map<String, Object>> giftModels(Backend backend) {
        List<Map<String, Object>> all = new java.util.ArrayList<>();
        backend.seed.getAsJsonArray("gifts").forEach(e -> all.add(giftModel(e.getAsJsonObject())));
        return all.stream().sorted(Comparator.comparingInt(m -> (Integer) m.get("diamonds"))).collect(Collectors.toList());
    }
}

/*
 * Part of a stand-in for the Agora RTC engine (io.agora.rtc:full-sdk 3.x, a device/renderer SDK
 * whose native libraries load on no JVM), not a rebuild: the channels of this JVM, in place of
 * Agora's servers. It records who is in which channel: the app's RtcEngine, and other users played
 * by the host or a test (the anchor at the other end of a call). Not an Agora class.
 *
 * For the host and tests: join(channel, uid) / leave(channel, uid) make a remote user come and go
 * (the app hears onUserJoined with onFirstRemoteVideoDecoded, then onUserOffline); muteVideo and
 * setFrameRate change what that user sends (onUserMuteVideo, and the frame rate in the two-second
 * onRemoteVideoStats); ban, interrupt and tokenWillExpire act on the app's engine; members, channels,
 * isAudioMuted and isVideoMuted tell the state; reset() ends everything.
 */
package io.agora.rtc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

public final class LocalChannels {
    static final int VIDEO_WIDTH = 640;
    static final int VIDEO_HEIGHT = 360;
    /** The frame rate a remote user sends unless setFrameRate says otherwise. */
    public static final int DEFAULT_FRAME_RATE = 15;

    static final class Member {
        final int uid;
        /** The engine of this JVM in the channel, or null for a user played by the host. */
        final RtcEngine engine;
        boolean audioMuted;
        boolean videoMuted;
        int frameRate = DEFAULT_FRAME_RATE;

        Member(int uid, RtcEngine engine) {
            this.uid = uid;
            this.engine = engine;
        }
    }

    private static final Map<String, LinkedHashMap<Integer, Member>> channels = new HashMap<>();
    private static final Random random = new Random();

    private LocalChannels() {
    }

    // ---- for the host and tests ----

    /** A remote user (played by the host) joins the channel; engines there hear onUserJoined. */
    public static synchronized void join(String channel, int uid) {
        add(channel, uid, null, false, false);
    }

    /** The remote user quits the channel; engines there hear onUserOffline(uid, USER_OFFLINE_QUIT). */
    public static boolean leave(String channel, int uid) {
        return leave(channel, uid, Constants.USER_OFFLINE_QUIT);
    }

    /** The remote user goes with the reason given (USER_OFFLINE_QUIT, USER_OFFLINE_DROPPED). */
    public static synchronized boolean leave(String channel, int uid, int reason) {
        Member member = find(channel, uid);
        if (member == null || member.engine != null) return false;
        remove(channel, uid, reason);
        return true;
    }

    /** A user stops or starts sending video; the others hear onUserMuteVideo. */
    public static synchronized boolean muteVideo(String channel, int uid, boolean muted) {
        Member member = find(channel, uid);
        if (member == null) return false;
        if (member.videoMuted != muted) {
            member.videoMuted = muted;
            for (Member other : others(channel, uid)) {
                if (other.engine != null) other.engine.post(h -> h.onUserMuteVideo(uid, muted));
            }
        }
        return true;
    }

    /** The frame rate the others decode from this user; 0 makes them see a stalled stream. */
    public static synchronized boolean setFrameRate(String channel, int uid, int frameRate) {
        Member member = find(channel, uid);
        if (member == null) return false;
        member.frameRate = frameRate;
        return true;
    }

    /** The server bans the app's engine (uid) from the channel: state FAILED, reason BANNED_BY_SERVER. */
    public static synchronized boolean ban(String channel, int uid) {
        Member member = find(channel, uid);
        if (member == null || member.engine == null) return false;
        remove(channel, uid, Constants.USER_OFFLINE_DROPPED);
        member.engine.left(Constants.CONNECTION_STATE_FAILED, Constants.CONNECTION_CHANGED_BANNED_BY_SERVER);
        return true;
    }

    /** The app's engine (uid) loses its connection: state RECONNECTING, then onConnectionLost. */
    public static synchronized boolean interrupt(String channel, int uid) {
        Member member = find(channel, uid);
        if (member == null || member.engine == null) return false;
        member.engine.post(h -> h.onConnectionStateChanged(Constants.CONNECTION_STATE_RECONNECTING,
                Constants.CONNECTION_CHANGED_INTERRUPTED));
        member.engine.post(IRtcEngineEventHandler::onConnectionLost);
        return true;
    }

    /** The app's engine (uid) hears onTokenPrivilegeWillExpire with the token it joined or renewed with. */
    public static synchronized boolean tokenWillExpire(String channel, int uid) {
        Member member = find(channel, uid);
        if (member == null || member.engine == null) return false;
        RtcEngine engine = member.engine;
        String token = engine.token;
        engine.post(h -> h.onTokenPrivilegeWillExpire(token));
        return true;
    }

    /** The uids in the channel, in the order they joined. */
    public static synchronized List<Integer> members(String channel) {
        LinkedHashMap<Integer, Member> members = channels.get(channel);
        return members == null ? new ArrayList<>() : new ArrayList<>(members.keySet());
    }

    /** The channels somebody is in. */
    public static synchronized Set<String> channels() {
        return new TreeSet<>(channels.keySet());
    }

    public static synchronized boolean isAudioMuted(String channel, int uid) {
        Member member = find(channel, uid);
        return member != null && member.audioMuted;
    }

    public static synchronized boolean isVideoMuted(String channel, int uid) {
        Member member = find(channel, uid);
        return member != null && member.videoMuted;
    }

    /** Destroys the engine and empties every channel. */
    public static void reset() {
        RtcEngine.destroy();
        synchronized (LocalChannels.class) {
            channels.clear();
        }
    }

    // ---- for RtcEngine (under this class's lock) ----

    /** Adds a user and tells the engines already there; returns the users who were there before. */
    static synchronized List<Member> add(String channel, int uid, RtcEngine engine, boolean audioMuted,
                                         boolean videoMuted) {
        Member before = find(channel, uid);
        if (before != null) {
            // The same uid again: the server drops the earlier one.
            remove(channel, uid, Constants.USER_OFFLINE_DROPPED);
            if (before.engine != null) {
                before.engine.left(Constants.CONNECTION_STATE_FAILED, Constants.CONNECTION_CHANGED_REJECTED_BY_SERVER);
            }
        }
        List<Member> present = others(channel, uid);
        Member member = new Member(uid, engine);
        member.audioMuted = audioMuted;
        member.videoMuted = videoMuted;
        channels.computeIfAbsent(channel, c -> new LinkedHashMap<>()).put(uid, member);
        for (Member other : present) {
            if (other.engine != null) other.engine.userJoined(uid, videoMuted);
        }
        return present;
    }

    /** Removes a user and tells the engines left there onUserOffline(uid, reason). */
    static synchronized void remove(String channel, int uid, int reason) {
        LinkedHashMap<Integer, Member> members = channels.get(channel);
        if (members == null || members.remove(uid) == null) return;
        if (members.isEmpty()) channels.remove(channel);
        for (Member other : others(channel, uid)) {
            if (other.engine != null) other.engine.post(h -> h.onUserOffline(uid, reason));
        }
    }

    static synchronized void setAudioMuted(String channel, int uid, boolean muted) {
        Member member = find(channel, uid);
        if (member != null) member.audioMuted = muted;
    }

    /** A uid nobody in the channel has, as the real engine picks one when asked to. */
    static synchronized int freeUid(String channel) {
        int uid;
        do {
            uid = 1 + random.nextInt(Integer.MAX_VALUE - 1);
        } while (find(channel, uid) != null);
        return uid;
    }

    /** What the user uid receives from each other user, as one round of onRemoteVideoStats. */
    static synchronized List<IRtcEngineEventHandler.RemoteVideoStats> videoStats(String channel, int uid) {
        List<IRtcEngineEventHandler.RemoteVideoStats> list = new ArrayList<>();
        for (Member other : others(channel, uid)) {
            IRtcEngineEventHandler.RemoteVideoStats stats = new IRtcEngineEventHandler.RemoteVideoStats();
            int frameRate = other.videoMuted ? 0 : other.frameRate;
            stats.uid = other.uid;
            stats.width = VIDEO_WIDTH;
            stats.height = VIDEO_HEIGHT;
            stats.delay = 80;
            stats.receivedBitrate = frameRate > 0 ? 600 : 0;
            stats.decoderOutputFrameRate = frameRate;
            stats.rendererOutputFrameRate = frameRate;
            stats.rxStreamType = 0;
            list.add(stats);
        }
        return list;
    }

    private static Member find(String channel, int uid) {
        LinkedHashMap<Integer, Member> members = channels.get(channel);
        return members == null ? null : members.get(uid);
    }

    private static List<Member> others(String channel, int uid) {
        List<Member> list = new ArrayList<>();
        LinkedHashMap<Integer, Member> members = channels.get(channel);
        if (members != null) {
            for (Member member : members.values()) {
                if (member.uid != uid) list.add(member);
            }
        }
        return list;
    }
}

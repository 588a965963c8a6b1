/*
 * Stand-in for the Agora RTC engine (io.agora.rtc:full-sdk 3.x, a device/renderer SDK whose native
 * libraries load on no JVM), not a rebuild. It keeps the members the app calls: one engine at a time
 * (create/destroy), settings that are only kept, renderer views that are plain SurfaceViews, and
 * channels that live in this JVM (LocalChannels), so that joining, other users joining and leaving,
 * and the two-second remote video statistics reach the event handler as they would on a device.
 * Every callback is posted to the main looper; none comes after destroy().
 */
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

public class RtcEngine {
    /** The real engine reports onRemoteVideoStats for each remote user every two seconds. */
    static final long STATS_INTERVAL_MS = 2000;

    private static RtcEngine instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile IRtcEngineEventHandler handler;
    private volatile boolean destroyed;

    // Settings, kept only.
    private boolean videoEnabled;
    private boolean beautyOn;
    private BeautyOptions beautyOptions;
    private int channelProfile;
    private int remoteSubscribeFallback;
    private int localPublishFallback;
    private VideoEncoderConfiguration videoConfig;
    private VideoCanvas localCanvas;
    private final Map<Integer, VideoCanvas> remoteCanvases = new HashMap<>();
    private boolean audioMuted;
    private boolean videoMuted;
    private boolean remoteAudioMuted;
    private boolean frontCamera = true;

    // The channel this engine is in (guarded by LocalChannels.class).
    String token;
    private String channel;
    private int uid;
    private long joinedAt;

    RtcEngine() {
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler)
            throws Exception {
        if (appId == null || appId.trim().isEmpty()) {
            throw new Exception("RtcEngine.create: invalid app id, error " + Constants.ERR_INVALID_APP_ID);
        }
        if (instance == null) {
            instance = new RtcEngine();
        }
        instance.handler = handler;
        return instance;
    }

    /** Leaves the channel and ends the engine; its pending callbacks are dropped. */
    public static synchronized void destroy() {
        RtcEngine engine = instance;
        instance = null;
        if (engine != null) {
            engine.leaveChannel();
            engine.destroyed = true;
            engine.main.removeCallbacksAndMessages(null);
        }
    }

    /** A plain SurfaceView: the stand-in draws no video into it. */
    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    public int setBeautyEffectOptions(boolean enabled, BeautyOptions options) {
        beautyOn = enabled;
        beautyOptions = options;
        return 0;
    }

    public int setChannelProfile(int profile) {
        channelProfile = profile;
        return 0;
    }

    public int setRemoteSubscribeFallbackOption(int option) {
        remoteSubscribeFallback = option;
        return 0;
    }

    public int setLocalPublishFallbackOption(int option) {
        localPublishFallback = option;
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        videoConfig = config;
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        localCanvas = canvas;
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        if (canvas != null) remoteCanvases.put(canvas.uid, canvas);
        return 0;
    }

    public int stopPreview() {
        return 0;
    }

    public int switchCamera() {
        frontCamera = !frontCamera;
        return 0;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        remoteAudioMuted = muted;
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        synchronized (LocalChannels.class) {
            audioMuted = muted;
            if (channel != null) LocalChannels.setAudioMuted(channel, uid, muted);
        }
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        synchronized (LocalChannels.class) {
            videoMuted = muted;
            if (channel != null) LocalChannels.muteVideo(channel, uid, muted);
        }
        return 0;
    }

    public int renewToken(String token) {
        if (token == null || token.isEmpty()) return -Constants.ERR_INVALID_ARGUMENT;
        this.token = token;
        return 0;
    }

    /**
     * Joins a channel of this JVM. uid 0 lets the engine pick one. The handler then hears
     * onJoinChannelSuccess, and onUserJoined (with onFirstRemoteVideoDecoded) for each user already there.
     */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        synchronized (LocalChannels.class) {
            if (destroyed) return -Constants.ERR_NOT_INITIALIZED;
            if (channelName == null || channelName.isEmpty() || channelName.length() > 64) {
                return -Constants.ERR_INVALID_ARGUMENT;
            }
            if (channel != null) return -Constants.ERR_JOIN_CHANNEL_REJECTED;
            this.token = token;
            channel = channelName;
            uid = optionalUid != 0 ? optionalUid : LocalChannels.freeUid(channelName);
            joinedAt = SystemClock.elapsedRealtime();
            final String joined = channelName;
            final int me = uid;
            post(h -> h.onConnectionStateChanged(Constants.CONNECTION_STATE_CONNECTING,
                    Constants.CONNECTION_CHANGED_CONNECTING));
            post(h -> h.onConnectionStateChanged(Constants.CONNECTION_STATE_CONNECTED,
                    Constants.CONNECTION_CHANGED_JOIN_SUCCESS));
            post(h -> h.onJoinChannelSuccess(joined, me, elapsed()));
            List<LocalChannels.Member> present = LocalChannels.add(channelName, me, this, audioMuted, videoMuted);
            for (LocalChannels.Member member : present) {
                userJoined(member.uid, member.videoMuted);
            }
            main.postDelayed(statsTick, STATS_INTERVAL_MS);
        }
        return 0;
    }

    public int leaveChannel() {
        synchronized (LocalChannels.class) {
            if (channel == null) return 0;
            LocalChannels.remove(channel, uid, Constants.USER_OFFLINE_QUIT);
            left(Constants.CONNECTION_STATE_DISCONNECTED, Constants.CONNECTION_CHANGED_LEAVE_CHANNEL);
        }
        return 0;
    }

    // ---- called by LocalChannels (under its lock) ----

    void userJoined(int remoteUid, boolean remoteVideoMuted) {
        post(h -> h.onUserJoined(remoteUid, elapsed()));
        if (!remoteVideoMuted) {
            post(h -> h.onFirstRemoteVideoDecoded(remoteUid, LocalChannels.VIDEO_WIDTH,
                    LocalChannels.VIDEO_HEIGHT, elapsed()));
        }
    }

    /** Out of the channel, the handler told the new connection state. */
    void left(int state, int reason) {
        channel = null;
        main.removeCallbacks(statsTick);
        post(h -> h.onConnectionStateChanged(state, reason));
    }

    void post(Consumer<IRtcEngineEventHandler> event) {
        if (destroyed) return;
        main.post(() -> {
            IRtcEngineEventHandler h = handler;
            if (h != null && !destroyed) event.accept(h);
        });
    }

    private int elapsed() {
        return (int) (SystemClock.elapsedRealtime() - joinedAt);
    }

    private final Runnable statsTick = new Runnable() {
        @Override
        public void run() {
            List<IRtcEngineEventHandler.RemoteVideoStats> stats;
            synchronized (LocalChannels.class) {
                if (channel == null || destroyed) return;
                stats = LocalChannels.videoStats(channel, uid);
                main.postDelayed(this, STATS_INTERVAL_MS);
            }
            IRtcEngineEventHandler h = handler;
            if (h == null) return;
            for (IRtcEngineEventHandler.RemoteVideoStats s : stats) h.onRemoteVideoStats(s);
        }
    };
}

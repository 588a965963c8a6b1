/*
 * Seven void call-event callbacks; an implementer must define every one, since the interface gives
 * no defaults.
 */
package app.call;

/**
 * RTC 通话事件（AgoraService 的回调）：对方进入、离开，画面回退/恢复，统计，断网，被封禁。
 */
public interface VideoCallListener {
    void onUserJoined(int uid);

    void onUserOffline(int reason);

    void onRemoteVideoFallback();

    void onRemoteVideoRecovered();

    void onRemoteStatsUpdate(long count);

    void onConnectionLost();

    void onBannedByServer();
}

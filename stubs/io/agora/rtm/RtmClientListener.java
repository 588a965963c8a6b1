/*
 * Part of a stand-in for the Agora RTM signalling SDK (io.agora.rtm 1.x: no version is served by the
 * registry, and it is native-only on devices), not a rebuild: the client's events, only those about
 * the connection (the real listener also carries peer messages and token expiry, which the stand-in
 * has no use for).
 * Called on the main looper.
 */
package io.agora.rtm;

public interface RtmClientListener {
    /** States and reasons in RtmStatusCode.ConnectionState / ConnectionChangeReason. */
    void onConnectionStateChanged(int state, int reason);
}

/*
 * Part of a stand-in for the Agora RTM signalling SDK (io.agora.rtm 1.x: no version is served by the
 * registry, and it is native-only on devices), not a rebuild: call invitations between users of the
 * signalling service of this JVM (LocalRtm), one manager per client.
 */
package io.agora.rtm;

public class RtmCallManager {
    private final RtmClient client;
    volatile RtmCallEventListener listener;

    RtmCallManager(RtmClient client) {
        this.client = client;
    }

    public void setEventListener(RtmCallEventListener listener) {
        this.listener = listener;
    }

    public LocalInvitation createLocalInvitation(String calleeId) {
        return new Invitation(calleeId).local;
    }

    public void sendLocalInvitation(LocalInvitation invitation, ResultCallback<Void> callback) {
        LocalRtm.send(client, invitation, callback);
    }

    public void cancelLocalInvitation(LocalInvitation invitation, ResultCallback<Void> callback) {
        LocalRtm.cancel(client, invitation, callback);
    }

    public void acceptRemoteInvitation(RemoteInvitation invitation, ResultCallback<Void> callback) {
        LocalRtm.answer(client, invitation, true, callback);
    }

    public void refuseRemoteInvitation(RemoteInvitation invitation, ResultCallback<Void> callback) {
        LocalRtm.answer(client, invitation, false, callback);
    }
}

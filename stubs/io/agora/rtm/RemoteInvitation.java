/*
 * Part of a stand-in for the Agora RTM signalling SDK (io.agora.rtm 1.x: no version is served by the
 * registry, and it is native-only on devices), not a rebuild: a call invitation as its callee sees it.
 */
package io.agora.rtm;

public interface RemoteInvitation {
    String getCallerId();

    String getContent();

    String getChannelId();

    /** The answer text sent with acceptRemoteInvitation / refuseRemoteInvitation. */
    void setResponse(String response);

    String getResponse();

    /** One of RtmStatusCode.RemoteInvitationState. */
    int getState();
}

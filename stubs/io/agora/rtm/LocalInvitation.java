/*
 * Part of a stand-in for the Agora RTM signalling SDK (io.agora.rtm 1.x: no version is served by the
 * registry, and it is native-only on devices), not a rebuild: a call invitation as its caller sees it.
 */
package io.agora.rtm;

public interface LocalInvitation {
    String getCalleeId();

    void setContent(String content);

    String getContent();

    void setChannelId(String channelId);

    String getChannelId();

    /** The callee's answer text, once it accepted or refused. */
    String getResponse();

    /** One of RtmStatusCode.LocalInvitationState. */
    int getState();
}

/*
 * Part of a stand-in for the Agora RTM signalling SDK (io.agora.rtm 1.x: no version is served by the
 * registry, and it is native-only on devices), not a rebuild: the call invitation events, for the
 * caller (Local...) and the callee (Remote...). Called on the main looper.
 */
package io.agora.rtm;

public interface RtmCallEventListener {
    void onLocalInvitationReceivedByPeer(LocalInvitation localInvitation);

    void onLocalInvitationAccepted(LocalInvitation localInvitation, String response);

    void onLocalInvitationRefused(LocalInvitation localInvitation, String response);

    void onLocalInvitationCanceled(LocalInvitation localInvitation);

    /** errorCode: RtmStatusCode.LocalInvitationError. */
    void onLocalInvitationFailure(LocalInvitation localInvitation, int errorCode);

    void onRemoteInvitationReceived(RemoteInvitation remoteInvitation);

    void onRemoteInvitationAccepted(RemoteInvitation remoteInvitation);

    void onRemoteInvitationRefused(RemoteInvitation remoteInvitation);

    void onRemoteInvitationCanceled(RemoteInvitation remoteInvitation);

    /** errorCode: RtmStatusCode.RemoteInvitationError. */
    void onRemoteInvitationFailure(RemoteInvitation remoteInvitation, int errorCode);
}

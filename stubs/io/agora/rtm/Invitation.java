/*
 * Part of a stand-in for the Agora RTM signalling SDK (io.agora.rtm 1.x: no version is served by the
 * registry, and it is native-only on devices), not a rebuild: one call invitation, shared by its two
 * sides (the caller's LocalInvitation and the callee's RemoteInvitation). Guarded by LocalRtm.class.
 */
package io.agora.rtm;

import static io.agora.rtm.RtmStatusCode.LocalInvitationState.LOCAL_INVITATION_STATE_IDLE;
import static io.agora.rtm.RtmStatusCode.LocalInvitationState.LOCAL_INVITATION_STATE_RECEIVED_BY_REMOTE;
import static io.agora.rtm.RtmStatusCode.LocalInvitationState.LOCAL_INVITATION_STATE_SENT_TO_REMOTE;
import static io.agora.rtm.RtmStatusCode.RemoteInvitationState.REMOTE_INVITATION_STATE_IDLE;

/**
 * Holds one invitation's text fields and both sides' states in a single object, and exposes them
 * through two inner views, Local for the caller and Remote for the callee, so a value set through
 * one view, such as the response set through Remote, is read through the other. Setters store null
 * as an empty string, and both views read the states while holding the LocalRtm.class lock.
 */
final class Invitation {
    String callerId;
    final String calleeId;
    String content = "";
    String channelId = "";
    String response = "";
    int localState = LOCAL_INVITATION_STATE_IDLE;
    int remoteState = REMOTE_INVITATION_STATE_IDLE;
    /** The caller's client, or null when the host plays the caller. */
    RtmClient caller;
    /** The callee's client once delivered, or null when the host plays the callee. */
    RtmClient callee;

    final Local local = new Local();
    final Remote remote = new Remote();

    final class Local implements LocalInvitation {
        Invitation owner() {
            return Invitation.this;
        }

        @Override
        public String getCalleeId() {
            return calleeId;
        }

        @Override
        public void setContent(String value) {
            synchronized (LocalRtm.class) {
                content = value == null ? "" : value;
            }
        }

        @Override
        public String getContent() {
            synchronized (LocalRtm.class) {
                return content;
            }
        }

        @Override
        public void setChannelId(String value) {
            synchronized (LocalRtm.class) {
                channelId = value == null ? "" : value;
            }
        }

        @Override
        public String getChannelId() {
            synchronized (LocalRtm.class) {
                return channelId;
            }
        }

        @Override
        public String getResponse() {
            synchronized (LocalRtm.class) {
                return response;
            }
        }

        @Override
        public int getState() {
            synchronized (LocalRtm.class) {
                return localState;
            }
        }

        @Override
        public String toString() {
            return "LocalInvitation{" + describe() + "}";
        }
    }

    final class Remote implements RemoteInvitation {
        Invitation owner() {
            return Invitation.this;
        }

        @Override
        public String getCallerId() {
            return callerId;
        }

        @Override
        public String getContent() {
            synchronized (LocalRtm.class) {
                return content;
            }
        }

        @Override
        public String getChannelId() {
            synchronized (LocalRtm.class) {
                return channelId;
            }
        }

        @Override
        public void setResponse(String value) {
            synchronized (LocalRtm.class) {
                response = value == null ? "" : value;
            }
        }

        @Override
        public String getResponse() {
            synchronized (LocalRtm.class) {
                return response;
            }
        }

        @Override
        public int getState() {
            synchronized (LocalRtm.class) {
                return remoteState;
            }
        }

        @Override
        public String toString() {
            return "RemoteInvitation{" + describe() + "}";
        }
    }

    Invitation(String calleeId) {
        this.calleeId = calleeId;
    }

    /** Sent and not yet answered, canceled or failed. */
    boolean pending() {
        return localState == LOCAL_INVITATION_STATE_SENT_TO_REMOTE
                || localState == LOCAL_INVITATION_STATE_RECEIVED_BY_REMOTE;
    }

    private String describe() {
        synchronized (LocalRtm.class) {
            return "caller=" + callerId + ", callee=" + calleeId + ", channel=" + channelId
                    + ", localState=" + localState + ", remoteState=" + remoteState;
        }
    }
}

/*
 * Part of a stand-in for the Agora RTM signalling SDK (io.agora.rtm 1.x: no version is served by the
 * registry, and it is native-only on devices), not a rebuild: the status and error codes the stand-in
 * reports, with the values of the real SDK.
 */
package io.agora.rtm;

public class RtmStatusCode {
    public interface ConnectionState {
        int CONNECTION_STATE_DISCONNECTED = 1;
        int CONNECTION_STATE_CONNECTING = 2;
        int CONNECTION_STATE_CONNECTED = 3;
        int CONNECTION_STATE_RECONNECTING = 4;
        int CONNECTION_STATE_ABORTED = 5;
    }

    public interface ConnectionChangeReason {
        int CONNECTION_CHANGE_REASON_LOGIN = 1;
        int CONNECTION_CHANGE_REASON_LOGIN_SUCCESS = 2;
        int CONNECTION_CHANGE_REASON_LOGIN_FAILURE = 3;
        int CONNECTION_CHANGE_REASON_LOGOUT = 6;
        int CONNECTION_CHANGE_REASON_REMOTE_LOGIN = 8;
    }

    public interface LoginError {
        int LOGIN_ERR_OK = 0;
        int LOGIN_ERR_UNKNOWN = 1;
        int LOGIN_ERR_INVALID_ARGUMENT = 3;
        int LOGIN_ERR_INVALID_TOKEN = 5;
        int LOGIN_ERR_TOKEN_EXPIRED = 6;
        int LOGIN_ERR_NOT_AUTHORIZED = 7;
        int LOGIN_ERR_ALREADY_LOGIN = 8;
        int LOGIN_ERR_NOT_INITIALIZED = 101;
    }

    public interface LogoutError {
        int LOGOUT_ERR_OK = 0;
        int LOGOUT_ERR_NOT_INITIALIZED = 101;
        int LOGOUT_ERR_USER_NOT_LOGGED_IN = 102;
    }

    /** States of an outgoing invitation (LocalInvitation.getState). */
    public interface LocalInvitationState {
        int LOCAL_INVITATION_STATE_IDLE = 0;
        int LOCAL_INVITATION_STATE_SENT_TO_REMOTE = 1;
        int LOCAL_INVITATION_STATE_RECEIVED_BY_REMOTE = 2;
        int LOCAL_INVITATION_STATE_ACCEPTED_BY_REMOTE = 3;
        int LOCAL_INVITATION_STATE_REFUSED_BY_REMOTE = 4;
        int LOCAL_INVITATION_STATE_CANCELED = 5;
        int LOCAL_INVITATION_STATE_FAILURE = 6;
    }

    /** States of an incoming invitation (RemoteInvitation.getState). */
    public interface RemoteInvitationState {
        int REMOTE_INVITATION_STATE_IDLE = 0;
        int REMOTE_INVITATION_STATE_INVITATION_RECEIVED = 1;
        int REMOTE_INVITATION_STATE_ACCEPT_SENT_TO_LOCAL = 2;
        int REMOTE_INVITATION_STATE_REFUSED = 3;
        int REMOTE_INVITATION_STATE_ACCEPTED = 4;
        int REMOTE_INVITATION_STATE_CANCELED = 5;
        int REMOTE_INVITATION_STATE_FAILURE = 6;
    }

    /** onLocalInvitationFailure codes. */
    public interface LocalInvitationError {
        int LOCAL_INVITATION_ERR_OK = 0;
        int LOCAL_INVITATION_ERR_PEER_OFFLINE = 1;
        int LOCAL_INVITATION_ERR_PEER_NO_RESPONSE = 2;
        int LOCAL_INVITATION_ERR_INVITATION_EXPIRE = 3;
        int LOCAL_INVITATION_ERR_NOT_LOGGEDIN = 4;
    }

    /** onRemoteInvitationFailure codes. */
    public interface RemoteInvitationError {
        int REMOTE_INVITATION_ERR_OK = 0;
        int REMOTE_INVITATION_ERR_PEER_OFFLINE = 1;
        int REMOTE_INVITATION_ERR_ACCEPT_FAILURE = 2;
        int REMOTE_INVITATION_ERR_INVITATION_EXPIRE = 3;
    }

    /** ResultCallback.onFailure codes of the invitation methods. */
    public interface InvitationApiCallError {
        int INVITATION_API_CALL_ERR_OK = 0;
        int INVITATION_API_CALL_ERR_INVALID_ARGUMENT = 1;
        int INVITATION_API_CALL_ERR_NOT_STARTED = 2;
        int INVITATION_API_CALL_ERR_ALREADY_END = 3;
        int INVITATION_API_CALL_ERR_ALREADY_ACCEPT = 4;
        int INVITATION_API_CALL_ERR_ALREADY_SENT = 5;
    }
}

/*
 * Part of a stand-in for the Agora RTM signalling SDK (io.agora.rtm 1.x: no version is served by the
 * registry, and it is native-only on devices), not a rebuild: the signalling service of this JVM, in
 * place of Agora's servers. It knows who is logged in and passes call invitations between them, with
 * the real service's timings: an invitation to a user who is offline fails after 30 s
 * (LOCAL_INVITATION_ERR_PEER_OFFLINE) unless the user comes online before; one that is received and
 * left unanswered expires after 60 s (..._INVITATION_EXPIRE) on both sides. Not an Agora class.
 *
 * For the host and tests, who play the other users (the anchors): a user id that never logged in
 * through an RtmClient is an anchor, online unless setOnline(id, false). accept / refuse answer an
 * invitation the app sent to an anchor; invite makes an anchor call the app's user, cancel withdraws
 * that call; calls / lastCall show every invitation and its state; isLoggedIn tells whether a user is
 * logged in through a client; reset() forgets everything.
 */
package io.agora.rtm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static io.agora.rtm.RtmStatusCode.ConnectionChangeReason.*;
import static io.agora.rtm.RtmStatusCode.ConnectionState.*;
import static io.agora.rtm.RtmStatusCode.InvitationApiCallError.*;
import static io.agora.rtm.RtmStatusCode.LocalInvitationError.*;
import static io.agora.rtm.RtmStatusCode.LocalInvitationState.*;
import static io.agora.rtm.RtmStatusCode.LoginError.*;
import static io.agora.rtm.RtmStatusCode.LogoutError.*;
import static io.agora.rtm.RtmStatusCode.RemoteInvitationError.*;
import static io.agora.rtm.RtmStatusCode.RemoteInvitationState.*;

public final class LocalRtm {
    static final long OFFLINE_TIMEOUT_MS = 30_000;
    static final long EXPIRE_MS = 60_000;
    /** The backend stand-in's login tokens: "rtm-" uid "-" hex. */
    private static final Pattern TOKEN = Pattern.compile("rtm-(\\d+)-[0-9a-f]+");

    /** Logged-in users and their clients. */
    private static final Map<String, RtmClient> clients = new HashMap<>();
    /** Users who ever logged in through a client: when logged out they are offline. */
    private static final Set<String> clientUsers = new HashSet<>();
    /** Anchors the host has put offline. */
    private static final Set<String> offline = new HashSet<>();
    private static final List<Invitation> invitations = new ArrayList<>();

    private LocalRtm() {
    }

    /** An invitation as the host sees it. */
    public static final class Call {
        private final Invitation invitation;

        Call(Invitation invitation) {
            this.invitation = invitation;
        }

        public String callerId() {
            return invitation.callerId;
        }

        public String calleeId() {
            return invitation.calleeId;
        }

        public String channelId() {
            synchronized (LocalRtm.class) {
                return invitation.channelId;
            }
        }

        public String content() {
            synchronized (LocalRtm.class) {
                return invitation.content;
            }
        }

        public String response() {
            synchronized (LocalRtm.class) {
                return invitation.response;
            }
        }

        /** "sent" (callee offline), "ringing", "accepted", "refused", "canceled" or "failed". */
        public String state() {
            synchronized (LocalRtm.class) {
                switch (invitation.localState) {
                    case LOCAL_INVITATION_STATE_SENT_TO_REMOTE: return "sent";
                    case LOCAL_INVITATION_STATE_RECEIVED_BY_REMOTE: return "ringing";
                    case LOCAL_INVITATION_STATE_ACCEPTED_BY_REMOTE: return "accepted";
                    case LOCAL_INVITATION_STATE_REFUSED_BY_REMOTE: return "refused";
                    case LOCAL_INVITATION_STATE_CANCELED: return "canceled";
                    case LOCAL_INVITATION_STATE_FAILURE: return "failed";
                    default: return "idle";
                }
            }
        }

        @Override
        public String toString() {
            return "call " + callerId() + " -> " + calleeId() + " channel=" + channelId() + " " + state()
                    + " content=" + content() + " response=" + response();
        }
    }

    // ---- for the host and tests ----

    public static synchronized boolean isLoggedIn(String userId) {
        return clients.containsKey(userId);
    }

    /** Puts an anchor online (invitations waiting for it arrive now) or offline. */
    public static synchronized void setOnline(String userId, boolean isOnline) {
        if (isOnline) {
            offline.remove(userId);
            deliverWaiting(userId);
        } else {
            offline.add(userId);
        }
    }

    /** Every invitation sent, oldest first. */
    public static synchronized List<Call> calls() {
        List<Call> list = new ArrayList<>();
        for (Invitation invitation : invitations) list.add(new Call(invitation));
        return list;
    }

    /** The latest invitation from callerId to calleeId, or null. */
    public static synchronized Call lastCall(String callerId, String calleeId) {
        for (int i = invitations.size() - 1; i >= 0; i--) {
            Invitation invitation = invitations.get(i);
            if (invitation.calleeId.equals(calleeId) && invitation.callerId.equals(callerId)) {
                return new Call(invitation);
            }
        }
        return null;
    }

    /** The anchor calleeId accepts the ringing invitation from callerId; false if there is none. */
    public static boolean accept(String calleeId, String callerId, String response) {
        return answerAsHost(calleeId, callerId, response, true);
    }

    /** The anchor calleeId refuses the ringing invitation from callerId; false if there is none. */
    public static boolean refuse(String calleeId, String callerId, String response) {
        return answerAsHost(calleeId, callerId, response, false);
    }

    /**
     * The anchor callerId calls calleeId (the app's user) to channelId; the app hears
     * onRemoteInvitationReceived. Null if callerId is logged in through a client (not an anchor).
     */
    public static synchronized Call invite(String callerId, String calleeId, String channelId, String content) {
        if (clientUsers.contains(callerId) || calleeId == null || calleeId.isEmpty()) return null;
        Invitation invitation = new Invitation(calleeId);
        invitation.callerId = callerId;
        invitation.channelId = channelId == null ? "" : channelId;
        invitation.content = content == null ? "" : content;
        start(invitation);
        return new Call(invitation);
    }

    /** The anchor callerId withdraws its ringing invitation to calleeId; false if there is none. */
    public static synchronized boolean cancel(String callerId, String calleeId) {
        Invitation invitation = pending(callerId, calleeId, true);
        if (invitation == null) return false;
        canceled(invitation);
        return true;
    }

    /** Forgets every user and invitation; clients are left logged out, without a callback. */
    public static synchronized void reset() {
        for (RtmClient client : clients.values()) {
            client.userId = null;
            client.state = CONNECTION_STATE_DISCONNECTED;
        }
        for (Invitation invitation : invitations) {
            if (invitation.pending()) invitation.localState = LOCAL_INVITATION_STATE_FAILURE;
        }
        clients.clear();
        clientUsers.clear();
        offline.clear();
        invitations.clear();
    }

    // ---- for RtmClient ----

    static synchronized void login(RtmClient client, String token, String userId, ResultCallback<Void> callback) {
        if (client.released) {
            fail(callback, LOGIN_ERR_NOT_INITIALIZED, "the client was released");
            return;
        }
        if (client.state == CONNECTION_STATE_CONNECTED) {
            fail(callback, LOGIN_ERR_ALREADY_LOGIN, "already logged in as " + client.userId);
            return;
        }
        client.postState(CONNECTION_STATE_CONNECTING, CONNECTION_CHANGE_REASON_LOGIN);
        int error = LOGIN_ERR_OK;
        if (userId == null || userId.trim().isEmpty() || userId.length() > 64) {
            error = LOGIN_ERR_INVALID_ARGUMENT;
        } else {
            Matcher matcher = TOKEN.matcher(token == null ? "" : token);
            if (!matcher.matches() || !matcher.group(1).equals(userId)) error = LOGIN_ERR_INVALID_TOKEN;
        }
        if (error != LOGIN_ERR_OK) {
            client.state = CONNECTION_STATE_DISCONNECTED;
            client.postState(CONNECTION_STATE_DISCONNECTED, CONNECTION_CHANGE_REASON_LOGIN_FAILURE);
            fail(callback, error, error == LOGIN_ERR_INVALID_TOKEN
                    ? "the token is not rtm-" + userId + "-<hex>" : "invalid user id");
            return;
        }
        RtmClient earlier = clients.put(userId, client);
        if (earlier != null && earlier != client) {
            // The same user logs in elsewhere: the earlier client is thrown out.
            earlier.userId = null;
            earlier.state = CONNECTION_STATE_ABORTED;
            earlier.postState(CONNECTION_STATE_ABORTED, CONNECTION_CHANGE_REASON_REMOTE_LOGIN);
        }
        clientUsers.add(userId);
        client.userId = userId;
        client.state = CONNECTION_STATE_CONNECTED;
        client.postState(CONNECTION_STATE_CONNECTED, CONNECTION_CHANGE_REASON_LOGIN_SUCCESS);
        ok(callback);
        deliverWaiting(userId);
    }

    static synchronized void logout(RtmClient client, ResultCallback<Void> callback) {
        if (client.released) {
            fail(callback, LOGOUT_ERR_NOT_INITIALIZED, "the client was released");
            return;
        }
        if (client.state == CONNECTION_STATE_DISCONNECTED) {
            fail(callback, LOGOUT_ERR_USER_NOT_LOGGED_IN, "not logged in");
            return;
        }
        signOut(client);
        client.postState(CONNECTION_STATE_DISCONNECTED, CONNECTION_CHANGE_REASON_LOGOUT);
        ok(callback);
    }

    static synchronized void release(RtmClient client) {
        signOut(client);
        client.released = true;
    }

    static synchronized void send(RtmClient client, LocalInvitation local, ResultCallback<Void> callback) {
        Invitation invitation = local instanceof Invitation.Local ? ((Invitation.Local) local).owner() : null;
        if (invitation == null || invitation.calleeId == null || invitation.calleeId.isEmpty()) {
            fail(callback, INVITATION_API_CALL_ERR_INVALID_ARGUMENT, "no callee");
            return;
        }
        if (invitation.localState != LOCAL_INVITATION_STATE_IDLE) {
            fail(callback, INVITATION_API_CALL_ERR_ALREADY_SENT, "already sent");
            return;
        }
        invitation.caller = client;
        invitation.callerId = client.userId;
        ok(callback);
        if (client.state != CONNECTION_STATE_CONNECTED) {
            invitation.localState = LOCAL_INVITATION_STATE_FAILURE;
            client.postCall(l -> l.onLocalInvitationFailure(invitation.local, LOCAL_INVITATION_ERR_NOT_LOGGEDIN));
            return;
        }
        start(invitation);
    }

    static synchronized void cancel(RtmClient client, LocalInvitation local, ResultCallback<Void> callback) {
        Invitation invitation = local instanceof Invitation.Local ? ((Invitation.Local) local).owner() : null;
        if (invitation == null || invitation.caller != client) {
            fail(callback, INVITATION_API_CALL_ERR_INVALID_ARGUMENT, "not an invitation of this client");
        } else if (invitation.localState == LOCAL_INVITATION_STATE_IDLE) {
            fail(callback, INVITATION_API_CALL_ERR_NOT_STARTED, "not sent");
        } else if (!invitation.pending()) {
            fail(callback, invitation.localState == LOCAL_INVITATION_STATE_ACCEPTED_BY_REMOTE
                    ? INVITATION_API_CALL_ERR_ALREADY_ACCEPT : INVITATION_API_CALL_ERR_ALREADY_END, "already over");
        } else {
            ok(callback);
            canceled(invitation);
        }
    }

    static synchronized void answer(RtmClient client, RemoteInvitation remote, boolean accept,
                                    ResultCallback<Void> callback) {
        Invitation invitation = remote instanceof Invitation.Remote ? ((Invitation.Remote) remote).owner() : null;
        if (invitation == null || invitation.callee != client) {
            fail(callback, INVITATION_API_CALL_ERR_INVALID_ARGUMENT, "not an invitation to this client");
        } else if (invitation.remoteState == REMOTE_INVITATION_STATE_ACCEPTED) {
            fail(callback, INVITATION_API_CALL_ERR_ALREADY_ACCEPT, "already accepted");
        } else if (invitation.remoteState != REMOTE_INVITATION_STATE_INVITATION_RECEIVED) {
            fail(callback, INVITATION_API_CALL_ERR_ALREADY_END, "already over");
        } else {
            ok(callback);
            answered(invitation, accept);
        }
    }

    // ---- the service ----

    private static boolean online(String userId) {
        return clients.containsKey(userId) || (!clientUsers.contains(userId) && !offline.contains(userId));
    }

    /** Sends a new invitation: delivered now if the callee is online, else failed after 30 s. */
    private static void start(Invitation invitation) {
        invitation.localState = LOCAL_INVITATION_STATE_SENT_TO_REMOTE;
        invitations.add(invitation);
        if (online(invitation.calleeId)) {
            deliver(invitation);
        } else {
            RtmClient.postDelayed(() -> {
                synchronized (LocalRtm.class) {
                    if (invitation.localState == LOCAL_INVITATION_STATE_SENT_TO_REMOTE) {
                        failed(invitation, LOCAL_INVITATION_ERR_PEER_OFFLINE, REMOTE_INVITATION_ERR_PEER_OFFLINE);
                    }
                }
            }, OFFLINE_TIMEOUT_MS);
        }
    }

    private static void deliver(Invitation invitation) {
        invitation.callee = clients.get(invitation.calleeId);
        invitation.localState = LOCAL_INVITATION_STATE_RECEIVED_BY_REMOTE;
        invitation.remoteState = REMOTE_INVITATION_STATE_INVITATION_RECEIVED;
        if (invitation.callee != null) {
            invitation.callee.postCall(l -> l.onRemoteInvitationReceived(invitation.remote));
        }
        if (invitation.caller != null) {
            invitation.caller.postCall(l -> l.onLocalInvitationReceivedByPeer(invitation.local));
        }
        RtmClient.postDelayed(() -> {
            synchronized (LocalRtm.class) {
                if (invitation.localState == LOCAL_INVITATION_STATE_RECEIVED_BY_REMOTE) {
                    failed(invitation, LOCAL_INVITATION_ERR_INVITATION_EXPIRE, REMOTE_INVITATION_ERR_INVITATION_EXPIRE);
                }
            }
        }, EXPIRE_MS);
    }

    private static void deliverWaiting(String userId) {
        if (!online(userId)) return;
        for (Invitation invitation : new ArrayList<>(invitations)) {
            if (invitation.localState == LOCAL_INVITATION_STATE_SENT_TO_REMOTE && invitation.calleeId.equals(userId)) {
                deliver(invitation);
            }
        }
    }

    private static void answered(Invitation invitation, boolean accept) {
        invitation.remoteState = accept ? REMOTE_INVITATION_STATE_ACCEPTED : REMOTE_INVITATION_STATE_REFUSED;
        invitation.localState = accept ? LOCAL_INVITATION_STATE_ACCEPTED_BY_REMOTE : LOCAL_INVITATION_STATE_REFUSED_BY_REMOTE;
        String response = invitation.response;
        if (invitation.callee != null) {
            invitation.callee.postCall(l -> {
                if (accept) l.onRemoteInvitationAccepted(invitation.remote);
                else l.onRemoteInvitationRefused(invitation.remote);
            });
        }
        if (invitation.caller != null) {
            invitation.caller.postCall(l -> {
                if (accept) l.onLocalInvitationAccepted(invitation.local, response);
                else l.onLocalInvitationRefused(invitation.local, response);
            });
        }
    }

    private static void canceled(Invitation invitation) {
        boolean delivered = invitation.remoteState == REMOTE_INVITATION_STATE_INVITATION_RECEIVED;
        invitation.localState = LOCAL_INVITATION_STATE_CANCELED;
        if (delivered) invitation.remoteState = REMOTE_INVITATION_STATE_CANCELED;
        if (invitation.caller != null) {
            invitation.caller.postCall(l -> l.onLocalInvitationCanceled(invitation.local));
        }
        if (delivered && invitation.callee != null) {
            invitation.callee.postCall(l -> l.onRemoteInvitationCanceled(invitation.remote));
        }
    }

    private static void failed(Invitation invitation, int localError, int remoteError) {
        boolean delivered = invitation.remoteState == REMOTE_INVITATION_STATE_INVITATION_RECEIVED;
        invitation.localState = LOCAL_INVITATION_STATE_FAILURE;
        if (delivered) invitation.remoteState = REMOTE_INVITATION_STATE_FAILURE;
        if (invitation.caller != null) {
            invitation.caller.postCall(l -> l.onLocalInvitationFailure(invitation.local, localError));
        }
        if (delivered && invitation.callee != null) {
            invitation.callee.postCall(l -> l.onRemoteInvitationFailure(invitation.remote, remoteError));
        }
    }

    /** The client's user goes offline: its ringing invitations fail on the other side. */
    private static void signOut(RtmClient client) {
        if (client.userId != null && clients.get(client.userId) == client) clients.remove(client.userId);
        for (Invitation invitation : invitations) {
            if (!invitation.pending()) continue;
            if (invitation.caller == client) {
                invitation.caller = null;
                failed(invitation, LOCAL_INVITATION_ERR_OK, REMOTE_INVITATION_ERR_PEER_OFFLINE);
            } else if (invitation.callee == client) {
                invitation.callee = null;
                failed(invitation, LOCAL_INVITATION_ERR_PEER_OFFLINE, REMOTE_INVITATION_ERR_OK);
            }
        }
        client.userId = null;
        client.state = CONNECTION_STATE_DISCONNECTED;
    }

    private static boolean answerAsHost(String calleeId, String callerId, String response, boolean accept) {
        synchronized (LocalRtm.class) {
            Invitation invitation = pending(callerId, calleeId, false);
            if (invitation == null || invitation.remoteState != REMOTE_INVITATION_STATE_INVITATION_RECEIVED) {
                return false;
            }
            invitation.response = response == null ? "" : response;
            answered(invitation, accept);
            return true;
        }
    }

    /** The latest unanswered invitation callerId -> calleeId whose caller (or callee) the host plays. */
    private static Invitation pending(String callerId, String calleeId, boolean hostIsCaller) {
        for (int i = invitations.size() - 1; i >= 0; i--) {
            Invitation invitation = invitations.get(i);
            if (invitation.pending() && invitation.calleeId.equals(calleeId) && invitation.callerId.equals(callerId)
                    && (hostIsCaller ? invitation.caller == null : invitation.callee == null)) {
                return invitation;
            }
        }
        return null;
    }

    private static void ok(ResultCallback<Void> callback) {
        if (callback != null) RtmClient.post(() -> callback.onSuccess(null));
    }

    private static void fail(ResultCallback<Void> callback, int code, String description) {
        if (callback != null) RtmClient.post(() -> callback.onFailure(new ErrorInfo(code, description)));
    }
}

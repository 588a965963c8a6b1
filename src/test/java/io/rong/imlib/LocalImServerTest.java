package io.rong.imlib;

import android.app.Application;
import android.os.Looper;
import android.os.Parcel;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The IM stand-in's core path: connect, receive from another user, send to them, list, page, log out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocalImServerTest {
    @MessageTag(value = "TEST:Gift", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
    public static class GiftContent extends MessageContent {
        public int giftId;

        public GiftContent() {
        }

        public GiftContent(byte[] data) {
            giftId = Integer.parseInt(new String(data, StandardCharsets.UTF_8));
        }

        @Override
        public byte[] encode() {
            return String.valueOf(giftId).getBytes(StandardCharsets.UTF_8);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    }

    private static <T> RongIMClient.ResultCallback<T> into(List<T> out) {
        return new RongIMClient.ResultCallback<T>() {
            @Override
            public void onSuccess(T result) {
                out.add(result);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                throw new AssertionError(errorCode);
            }
        };
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void connectReceiveSendListPageAndLogOut() {
        LocalImServer.reset();
        RongIMClient.registerMessageType(Collections.singletonList(GiftContent.class));
        List<Object> events = new ArrayList<>();
        RongIMClient.setConnectionStatusListener(events::add);
        RongIMClient.setOnReceiveMessageListener((message, left) -> events.add(message));
        RongIMClient.ConnectCallback connect = new RongIMClient.ConnectCallback() {
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus status) { }
            public void onSuccess(String userId) { events.add("user " + userId); }
            public void onError(RongIMClient.ConnectionErrorCode code) { events.add(code); }
        };
        RongIMClient.connect("not-a-token", connect);
        RongIMClient.connect("im-7-3fa9", connect);
        idle();
        assertEquals(List.of(RongIMClient.ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT,
                RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED, "user 7"), events);
        events.clear();

        // Another user (9) writes to 7: stored for 7 and handed to its listener, rebuilt from its bytes.
        GiftContent gift = new GiftContent();
        gift.giftId = 42;
        LocalImServer.deliver("9", "7", TextMessage.obtain("hello"));
        LocalImServer.deliver("9", "7", gift);
        idle();
        assertEquals(2, events.size());
        Message received = (Message) events.get(1);
        assertEquals("gl-al9", received.getTargetId());
        assertEquals(Message.MessageDirection.RECEIVE, received.getMessageDirection());
        assertNotSame(gift, received.getContent());
        assertEquals(42, ((GiftContent) received.getContent()).giftId);

        // 7 answers: stored for both, delivered to 9's store.
        List<Message> sent = new ArrayList<>();
        RongIMClient.getInstance().sendMessage(Message.obtain("gl-al9", Conversation.ConversationType.PRIVATE, TextMessage.obtain("hi 9")),
                "push", null, new IRongCallback.ISendMessageCallback() {
                    public void onAttached(Message message) { sent.add(message); }
                    public void onSuccess(Message message) { sent.add(message); }
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) { throw new AssertionError(errorCode); }
                });
        idle();
        assertEquals(Message.SentStatus.SENT, sent.get(1).getSentStatus());
        List<Message> ofNine = LocalImServer.messages("9");
        assertEquals("hi 9", ((TextMessage) ofNine.get(ofNine.size() - 1).getContent()).getContent());
        assertEquals("gl-al7", ofNine.get(ofNine.size() - 1).getTargetId());

        // 7's conversation list: one conversation, two unread, the answer latest; then read.
        List<List<Conversation>> lists = new ArrayList<>();
        List<Integer> unread = new ArrayList<>();
        RongIMClient client = RongIMClient.getInstance();
        client.getConversationList(into(lists), Conversation.ConversationType.PRIVATE);
        client.clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, "gl-al9", into(new ArrayList<>()));
        client.getUnreadCount(into(unread), Conversation.ConversationType.PRIVATE);
        idle();
        Conversation conversation = lists.get(0).get(0);
        assertEquals(1, lists.get(0).size());
        assertEquals(2, conversation.getUnreadMessageCount());
        assertEquals("hi 9", ((TextMessage) conversation.getLatestMessage()).getContent());
        assertEquals(List.of(0), unread);

        // Pages, newest first.
        List<List<Message>> pages = new ArrayList<>();
        client.getHistoryMessages(Conversation.ConversationType.PRIVATE, "gl-al9", -1, 2, into(pages));
        idle();
        int oldest = pages.get(0).get(1).getMessageId();
        client.getHistoryMessages(Conversation.ConversationType.PRIVATE, "gl-al9", oldest, 2, into(pages));
        idle();
        assertEquals("hi 9", ((TextMessage) pages.get(0).get(0).getContent()).getContent());
        assertTrue(pages.get(0).get(1).getContent() instanceof GiftContent);
        assertEquals(1, pages.get(1).size());
        assertEquals("hello", ((TextMessage) pages.get(1).get(0).getContent()).getContent());

        events.clear();
        client.logout();
        idle();
        assertEquals(List.of(RongIMClient.ConnectionStatusListener.ConnectionStatus.UNCONNECTED), events);
    }
}

/*
 * Drives the app's messaging under Robolectric, against a local backend and a local IM server.
 * Each test first signs in as ME and waits for the IM connection. It then sends through
 * MessageHelper or ChatViewModel, or delivers messages with LocalImServer. It checks what the
 * peer's and ME's message stores hold, which LiveEventBus events fire and how the KvStore counters
 * move. signInAndConnect writes the session, IM token and counters into KvStore before it asks the
 * player to connect, so later code reads the new values. The helpers at the end save a user with
 * given balances, load the conversation list and collect the text of TextMessage contents.
 */
package app.chat.message;


import androidx.lifecycle.MutableLiveData;

import com.galretra.live.modulemessage.data.model.MessageConversationItemModel;
import com.galretra.live.modulemessage.rongyun.messageModel.RecallMessage;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.galretra.live.base.data.model.UserInfo;

import java.lang.reflect.Proxy;

import app.call.ChatHelper;
import app.common.JsonUtils;
import app.chat.viewmodel.ChatViewModel;
import android.net.Uri;
import com.galretra.chat.librarygift.data.model.GiftModel;
import com.galretra.live.modulemessage.rongyun.messageModel.GiftMessage;
import io.rong.imlib.RongIMClient;
import io.rong.message.ImageMessage;
import io.rong.message.VoiceMessage;
import java.io.File;
import java.nio.file.Files;
import app.common.KvStore;
import app.data.store.UserInfoStore;
import app.im.rongyun.RongMessageBridge;
import app.manager.ServiceLocator;
import app.message.repository.ConversationRepository;
import backend.Backend;
import host.LocalBackend;
import host.Routes;
import io.rong.imlib.LocalImServer;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import static host.Wait.idle;
import static host.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The IM side of Messages: connecting, the conversation list, sending and receiving. */
@RunWith(RobolectricTestRunner.class)
public class MessagingTest {
    /**
     * The signed-in user. LocalImServer.messages(String.valueOf(ME)) is what the tests read as
     * ME's own stored copies.
     */
    static final int ME = 30001;
    /**
     * The peer's id, as the string conversation target. LocalImServer.messages(ANCHOR) is what
     * actually reached the peer.
     */
    static final String ANCHOR = "20001";

    /** Signs in as ME and connects to IM through the controller MessageAppInit registered. */
    public static void signInAndConnect() {
        // The backend issues the session token stored below. LocalImServer.reset() empties the IM
        // server, so exact message counts such as size() == 3 start from zero in each test.
        Backend backend = LocalBackend.start();
        LocalImServer.reset();
        KvStore.INSTANCE.putString("sp_token", backend.sessionFor(ME));
        KvStore.INSTANCE.putInt("my_user_id", ME);
        KvStore.INSTANCE.putString("sp_rongyun_token", "im-" + ME + "-1a");
        KvStore.INSTANCE.putString("nick_name", "Me");
        KvStore.INSTANCE.putString("portrait", "");
        // Both per-user counters start at zero; the free-message test waits for the first to reach
        // 5 and the second to reach 1.
        KvStore.INSTANCE.putInt("SP_IS_IN_FEED_BACK" + ME, 0);
        KvStore.INSTANCE.putInt("sp_send_message_count" + ME, 0);
        // The current user is cleared so the waitFor at the end passes only once this new
        // connection has set it again.
        RongManager.instance.setCurrentUser(null);
        ServiceLocator.Companion.getInstance().getPlayer().setRoomId("{\"naviServer\":\"n\",\"fileServer\":\"f\",\"rongCloudAppId\":\"app\"}");
        ServiceLocator.Companion.getInstance().getPlayer().hangUp();
        waitFor(() -> RongManager.instance.getCurrentUser() != null);
    }

    @Before
    public void setUp() {
        // Every test relies on the registered player being the IM bridge, so a different
        // registration fails here instead of later.
        assertTrue(ServiceLocator.Companion.getInstance().getPlayer() instanceof RongMessageBridge);
        signInAndConnect();
    }


    @Test
    public void textIsSentButThreeDigitsInARowStayLocal() {
        // The second text has its digits split by a dash and a space, and the test still expects
        // it to stay local, so separators do not break the run of digits.
        MessageHelper.INSTANCE.sendSmartText(ANCHOR, "hi there");
        MessageHelper.INSTANCE.sendSmartText(ANCHOR, "call 12-3 4");
        waitFor(() -> !LocalImServer.messages(ANCHOR).isEmpty());
        List<String> peer = texts(LocalImServer.messages(ANCHOR));
        assertEquals(List.of("hi there"), peer);
        // The held-back text is still kept on ME's side; only the peer's store lacks it.
        assertTrue(texts(LocalImServer.messages(String.valueOf(ME))).contains("call 12-3 4"));
    }

    @Test
    public void systemRechargeAndSubscriptionMessagesAndRecallAreHandled() {
        List<String> uploaderCalls = new ArrayList<>();
        // A dynamic proxy stands in for the uploader and records each method name called on it. It
        // answers false for boolean, "" for String and null otherwise, so the test can see that a
        // recharge notice calls onInit.
        ServiceLocator.Companion.getInstance().setUploader((ChatHelper) Proxy.newProxyInstance(ChatHelper.class.getClassLoader(),
                new Class<?>[]{ChatHelper.class}, (proxy, method, args) -> {
                    uploaderCalls.add(method.getName());
                    return method.getReturnType() == boolean.class ? false : method.getReturnType() == String.class ? "" : null;
                }));
        List<Object> topUps = new ArrayList<>();
        LiveEventBus.get("top_up_successful").observeForever(topUps::add);
        // A SYSTEM message from 9998 whose JSON has contentType 20 is expected to post
        // top_up_successful; contentType 21 below is expected to open the recommend route.
        LocalImServer.deliver(Conversation.ConversationType.SYSTEM, "9998", String.valueOf(ME),
                TextMessage.obtain("{\"content\":\"Recharge done\",\"contentType\":20}"));
        waitFor(() -> !topUps.isEmpty());
        // the VIP state is refreshed through the billing helper
        assertTrue(uploaderCalls.contains("onInit"));
        // a subscription notice opens the recommended anchors
        Routes.reset();
        LocalImServer.deliver(Conversation.ConversationType.SYSTEM, "9998", String.valueOf(ME), TextMessage.obtain("{\"contentType\":21}"));
        waitFor(() -> Routes.opened("/recommend/recommend"));

        LocalImServer.deliver(ANCHOR, String.valueOf(ME), TextMessage.obtain("oops"));
        // Lets "oops" be stored on ME's side before the recall that names it arrives.
        idle(100);
        RecallMessage recall = new RecallMessage();
        recall.setMessageType(0);
        // The recall carries the recalled text as its context. The test expects that text gone
        // from ME's stored messages and the conversation preview replaced by the recall notice.
        recall.setContext("oops");
        LocalImServer.deliver(ANCHOR, String.valueOf(ME), recall);
        waitFor(() -> !texts(LocalImServer.messages(String.valueOf(ME))).contains("oops"));
        assertEquals("A message was recalled", conversations().get(0).getMessage());
    }

    @Test
    public void neverRechargedUsersGetFiveFreeMessagesThenEachIsCharged() {
        // totalInpour 0 marks a user who has never recharged, which is the case that gets free
        // messages.
        UserInfoStore.INSTANCE.saveUser(JsonUtils.INSTANCE.fromJson(
                "{\"uid\":" + ME + ",\"nickname\":\"Me\",\"balances\":{\"totalInpour\":0,\"remainDiamonds\":10}}", UserInfo.class));
        // An owner held in RESUMED lets whatever the bridge observes through bindLifecycle stay
        // active for the whole test.
        LifecycleOwner owner = new LifecycleOwner() {
            final LifecycleRegistry registry = new LifecycleRegistry(this);

            {
                registry.setCurrentState(Lifecycle.State.RESUMED);
            }

            @Override
            public Lifecycle getLifecycle() {
                return registry;
            }
        };
        ServiceLocator.Companion.getInstance().getPlayer().bindLifecycle(owner);
        List<Object> deductions = new ArrayList<>();
        LiveEventBus.get("message_send_deduction").observeForever(deductions::add);

        try {
            for (int i = 1; i <= 5; i++) MessageHelper.INSTANCE.sendSmartText(ANCHOR, "free " + i);
            // After five sends the free counter reads 5 and no deduction event has fired yet.
            waitFor(() -> KvStore.INSTANCE.getInt("SP_IS_IN_FEED_BACK" + ME) == 5);
            assertEquals(0, deductions.size());

            // The sixth send is the first paid one. It should post exactly one
            // message_send_deduction event and move the paid counter from 0 to 1.
            MessageHelper.INSTANCE.sendSmartText(ANCHOR, "paid");
            waitFor(() -> deductions.size() == 1);
            assertEquals(1, KvStore.INSTANCE.getInt("sp_send_message_count" + ME));
        } finally {
            // the owner ends, so its counter no longer counts the later tests' messages (LiveEventBus is one per JVM)
            ((LifecycleRegistry) owner.getLifecycle()).setCurrentState(Lifecycle.State.DESTROYED);
        }
    }



    @Test
    public void imageVoiceAndGiftMessagesReachThePeer() throws Exception {
        // The file holds three arbitrary bytes; the send only needs a file URI to upload, and
        // onSuccess is the only callback recorded.
        File picture = File.createTempFile("picked", ".png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        List<Message> uploaded = new ArrayList<>();
        MessageHelper.INSTANCE.sendImageMessage(ANCHOR, Uri.fromFile(picture), new RongIMClient.SendImageMessageWithUploadListenerCallback() {
            @Override public void onAttached(Message message) { }
            @Override public void onProgress(Message message, int progress) { }
            @Override public void onSuccess(Message message) { uploaded.add(message); }
            @Override public void onError(Message message, RongIMClient.ErrorCode errorCode) { }
        });
        waitFor(() -> !uploaded.isEmpty());

        File voice = File.createTempFile("voice", ".amr");
        MessageHelper.INSTANCE.sendVoiceMessage(ANCHOR, voice, 4);

        GiftModel gift = new GiftModel();
        gift.setName("Rose");
        gift.setDiamonds(5);
        gift.setGid(7);
        gift.setIcon("http://127.0.0.1/rose.png");
        MessageHelper.INSTANCE.sendGiftMessage(ANCHOR, gift);
        // The three sends reach the peer in order: image at 0, voice at 1, gift at 2.
        waitFor(() -> LocalImServer.messages(ANCHOR).size() == 3);

        List<Message> peer = LocalImServer.messages(ANCHOR);
        assertTrue(peer.get(0).getContent() instanceof ImageMessage);
        assertTrue(((ImageMessage) peer.get(0).getContent()).getRemoteUri() != null);
        assertEquals(4, ((VoiceMessage) peer.get(1).getContent()).getDuration());
        GiftMessage received = (GiftMessage) peer.get(2).getContent();
        assertEquals(7, received.getGiftId());
        // The peer's wording names the sender's uid and shows 50 for a gift set to 5 diamonds.
        assertEquals(ME + " sent you Rose (50)", received.getContent());
        // the sender keeps only the local copy with its own wording
        boolean localCopy = false;
        // localCopy takes the result of the last GiftMessage in ME's store, not of any earlier
        // one.
        for (Message m : LocalImServer.messages(String.valueOf(ME)))
            if (m.getContent() instanceof GiftMessage) localCopy = ((GiftMessage) m.getContent()).getContent().equals("You sent Rose (5 diamonds)");
        assertTrue(localCopy);
    }


    @Test
    public void chatGatesStopSendingWithoutVipFeedbackWindowOrDiamonds() {
        // Each paid message costs 2 diamonds, which sets the bounds checked below: 1 diamond fails
        // and 2 passes.
        KvStore.INSTANCE.putInt("sp_send_message_charge", 2);
        ChatViewModel chat = new ChatViewModel();
        chat.setPeerUid(20001);
        // without VIP the chat asks for it
        chat.getActions().getSendAction().invoke();
        // With no VIP saved, the send action raises the VIP prompt and leaves the send event
        // unset.
        assertEquals(Integer.valueOf(1), chat.getLiveDataHolder().getVipRequiredEvent().getValue());
        assertEquals(null, chat.getLiveDataHolder().getSendEvent().getValue());

        saveMe(0, 10);
        // A never-recharged user whose free counter is already 5 is refused and gets the feedback
        // event instead.
        KvStore.INSTANCE.putInt("SP_IS_IN_FEED_BACK" + ME, 5);
        assertFalse(chat.canSendMessage());
        assertEquals(Integer.valueOf(1), chat.getLiveDataHolder().getFeedbackEvent().getValue());

        // the next message costs 2 diamonds
        saveMe(100, 1);
        assertFalse(chat.canSendMessage());
        assertEquals(Integer.valueOf(1), chat.getLiveDataHolder().getInsufficientEvent().getValue());
        assertEquals("Not enough diamonds to send a message", chat.getStringEvent().getValue());
        // A balance equal to the charge, 2 against 2, is enough to send.
        saveMe(100, 2);
        assertTrue(chat.canSendMessage());

        chat.setPeerUid(10000);
        // For peer 10000 the same action emits the send event where the earlier peer got the VIP
        // prompt.
        chat.getActions().getSendAction().invoke();
        assertEquals(Integer.valueOf(1), chat.getLiveDataHolder().getSendEvent().getValue());
    }

    @Test
    public void aGiftInChatChargesAndTooFewDiamondsRaisesTheRechargeEvent() {
        // Server and local store both start at 1000 diamonds, so the drop after the gift can be
        // read from either side.
        LocalBackend.start().setBalance(ME, 1000);
        saveMe(100, 1000);
        ChatViewModel chat = new ChatViewModel();
        GiftModel gift = new GiftModel();
        gift.setUid(1);
        gift.setName("Rose");
        gift.setDiamonds(10);
        chat.sendGift(gift, 20001);
        waitFor(() -> chat.getLiveDataHolder().getGiftEvent().getValue() != null);
        long balance = LocalBackend.start().balanceOf(ME);
        assertTrue(balance < 1000);
        // After the gift the locally stored balance matches the server's.
        assertEquals(balance, UserInfoStore.INSTANCE.getDiamondBalance());
        waitFor(() -> !LocalImServer.messages(ANCHOR).isEmpty());
        assertTrue(LocalImServer.messages(ANCHOR).get(0).getContent() instanceof GiftMessage);

        // Only the server's balance drops to 0. The local store still shows the earlier balance,
        // which is above the gift's 10, so the insufficient event must come from the server's
        // reply.
        LocalBackend.start().setBalance(ME, 0);
        chat.sendGift(gift, 20001);
        waitFor(() -> chat.getLiveDataHolder().getInsufficientEvent().getValue() != null);
    }

    @Test
    public void aDroppedConnectionReconnectsAndMessagesStillArrive() {
        List<Object> received = new ArrayList<>();
        LiveEventBus.get("message_received").observeForever(received::add);
        // Logging out drops the connection; the message delivered after the pause should still
        // produce a message_received event, which shows the client reconnected.
        RongIMClient.getInstance().logout();
        idle(300);
        LocalImServer.deliver(ANCHOR, String.valueOf(ME), TextMessage.obtain("still there?"));
        waitFor(() -> !received.isEmpty());
        assertEquals("still there?", ((TextMessage) ((Message) received.get(0)).getContent()).getContent());
    }

    static void saveMe(long totalInpour, long diamonds) {
        // Builds the user from JSON with the given lifetime recharge total and diamond balance,
        // replacing whatever user was saved before.
        UserInfoStore.INSTANCE.saveUser(JsonUtils.INSTANCE.fromJson("{\"uid\":" + ME + ",\"nickname\":\"Me\",\"balances\":{\"totalInpour\":"
                + totalInpour + ",\"remainDiamonds\":" + diamonds + "}}", UserInfo.class));
    }

    static List<MessageConversationItemModel> conversations() {
        // The repository fills the first LiveData with the conversation list; the second is passed
        // empty and not read. The wait returns once the list is set.
        MutableLiveData<List<MessageConversationItemModel>> data = new MutableLiveData<>();
        new ConversationRepository().loadConversations(data, new MutableLiveData<>());
        waitFor(() -> data.getValue() != null);
        return data.getValue();
    }

    public static List<String> texts(List<Message> messages) {
        List<String> out = new ArrayList<>();
        // Only TextMessage contents are kept, in store order, so recall, gift, image and voice
        // messages drop out.
        for (Message m : messages) if (m.getContent() instanceof TextMessage) out.add(((TextMessage) m.getContent()).getContent());
        return out;
    }
}

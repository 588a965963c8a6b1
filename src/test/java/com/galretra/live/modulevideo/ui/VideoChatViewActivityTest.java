package com.galretra.live.modulevideo.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.galretra.live.jeruklive.R;
import com.galretra.live.modulevideo.data.model.JoinKeyModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.chat.message.MessagingTest;
import app.data.store.UserInfoStore;
import app.video.binding.VoiceCallBinding;
import app.video.call.CallViewModel2;
import backend.Backend;
import com.galretra.chat.librarygift.widget.GiftPushAnimGroup;
import com.galretra.live.base.data.model.Balances;
import com.galretra.live.base.data.model.UserInfo;
import com.galretra.live.modulemessage.rongyun.messageModel.GiftMessage;
import io.agora.rtm.LocalRtm;
import io.rong.imlib.LocalImServer;

import static host.Wait.idle;
import static host.Wait.waitFor;
import static com.galretra.live.modulevideo.ui.CallTestSupport.ME;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The talk screen (/video/home): join, timer, gift panel, mute, switch camera, renew with charging, low time, a gift from the peer, hang up. */
@RunWith(RobolectricTestRunner.class)
public class VideoChatViewActivityTest {
    private static final int NOURA = 20010;
    private static final int JOY = 20005;
    private final List<String> im = new ArrayList<>();
    private String channel;
    private int anchor;
    private VideoChatViewActivity talk;

    @After
    public void tearDown() {
        if (channel != null) {
            io.agora.rtc.LocalChannels.leave(channel, anchor);
            // the talk screen hangs up when the anchor leaves: its answer lands in this test, not in the next one's screens
            waitFor(() -> talk == null || talk.isFinishing() || talk.isDestroyed());
            CallTestSupport.endCall(channel);
        }
        CallTestSupport.closeAll();
    }

    @Test
    public void talkJoinsTimesMutesOffersRechargeAndHangsUpToSettlement() {
        MessagingTest.signInAndConnect();
        Backend backend = CallTestSupport.signIn(im);
        // a user who has paid before: the timer and the gift button show
        UserInfo payer = new UserInfo();
        payer.setUid(ME);
        payer.setBalances(new Balances());
        payer.getBalances().setTotalInpour(100);
        UserInfoStore.INSTANCE.saveUser(payer);
        VideoChatViewActivity talk = talkWith(backend, NOURA);
        CallViewModel2 vm = talk.getViewModel();
        VoiceCallBinding b = binding(talk);
        assertEquals("talking", backend.callState(channel));
        // no action bar over the screen: it lays out under the status bar with its own name and timer
        assertNull(talk.getSupportActionBar());

        // each button shows the word of what it does
        labelled(talk, "Mute").performClick();
        assertTrue(vm.getSettings().isMuted());
        labelled(talk, "Gift").performClick();
        idle(50);
        assertNotNull(talk.getSupportFragmentManager().findFragmentByTag("giftTag"));
        b.viewBackground.performClick();
        Object before = vm.getService().getLocalContainer() == null ? null : vm.getService().getLocalContainer().getTag();
        b.dragLayout.performClick();
        assertNotEquals(before, vm.getService().getLocalContainer().getTag());

        // a minute later the key is renewed: the next minute is charged and the new key taken
        long balance = backend.balanceOf(ME);
        String joinedWith = talk.getJoinKey().getKey();
        backend.advanceClock(60_000);
        vm.renewJoinKey();
        waitFor(() -> vm.getLiveData().getJoinKey().getValue() != null
                && !joinedWith.equals(vm.getLiveData().getJoinKey().getValue().getKey()));
        assertTrue(backend.balanceOf(ME) < balance);
        assertEquals(backend.balanceOf(ME), vm.getLiveData().getJoinKey().getValue().getDeposit());

        // a gift the anchor sends shows in the shower
        GiftMessage gift = new GiftMessage();
        gift.setGiftId(7);
        gift.setQuantity(1);
        LocalImServer.deliver(String.valueOf(NOURA), String.valueOf(ME), gift);
        GiftPushAnimGroup shown = talk.findViewById(R.id.giftPushAnimNewView);
        waitFor(() -> shown.getChildCount() == 1);
        assertEquals("Castle", ((android.widget.TextView) shown.getChildAt(0).findViewById(R.id.nickNameTv)).getText().toString());

        // little time left: the recharge panel opens
        JoinKeyModel low = talk.getJoinKey();
        low.setSustain(1);
        vm.getLiveData().getJoinKey().setValue(low);
        idle(200);
        assertNotNull(talk.getSupportFragmentManager().findFragmentByTag("rechargeTag"));
        assertTrue(vm.getSettings().isGiftVisible());

        // back closes the panel first, then asks; hanging up a charged call shows the settlement
        talk.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        talk.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(50);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_dialog_common_confirm).performClick();
        // the hang-up ends the call at the backend, whose answer opens this call's settlement
        waitFor(() -> "ended".equals(backend.callState(channel)));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                && VideoSettlementActivity.class.getName().equals(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getComponent().getClassName()));
        assertEquals(NOURA, ((com.galretra.live.modulevideo.data.model.CallUserInfo) shadowOf(RuntimeEnvironment.getApplication())
                .peekNextStartedActivity().getSerializableExtra("call_user_info")).getUid());
    }

    @Test
    public void inCallRechargePanelClosesWithItsCloseButtonAndWithBack() {
        Backend backend = CallTestSupport.signIn(im);
        VideoChatViewActivity talk = talkWith(backend, JOY);
        labelled(talk, "Recharge").performClick();
        waitFor(() -> rechargeShown(talk));
        talk.getSupportFragmentManager().findFragmentByTag("rechargeTag").requireView().findViewById(app.diamonds.ViewIds.iv_close).performClick();
        waitFor(() -> !rechargeShown(talk));

        labelled(talk, "Recharge").performClick();
        waitFor(() -> rechargeShown(talk));
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            talk.dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
        }
        waitFor(() -> !rechargeShown(talk));
        // the talk goes on: back only closed the panel
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("talking", backend.callState(channel));
    }

    @Test
    public void lowTimeOffersRechargeOnceUntilTimeIsBackAboveTwo() {
        Backend backend = CallTestSupport.signIn(im);
        VideoChatViewActivity talk = talkWith(backend, JOY);
        CallViewModel2 vm = talk.getViewModel();
        int toasts = org.robolectric.shadows.ShadowToast.shownToastCount();

        // little time left: the panel opens with its toast, and the user closes it
        JoinKeyModel low = talk.getJoinKey();
        low.setSustain(1);
        vm.getLiveData().getJoinKey().setValue(low);
        waitFor(() -> rechargeShown(talk) && org.robolectric.shadows.ShadowToast.shownToastCount() == toasts + 1);
        assertEquals(talk.getString(R.string.video_diamond_insufficient), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        talk.getSupportFragmentManager().findFragmentByTag("rechargeTag").requireView().findViewById(app.diamonds.ViewIds.iv_close).performClick();
        waitFor(() -> !rechargeShown(talk));

        // the next low reports leave it closed, with no new toast
        for (int report = 0; report < 2; report++) {
            vm.getLiveData().getJoinKey().setValue(low);
            idle(200);
            assertFalse("low report " + (report + 2) + " opened the panel again", rechargeShown(talk));
            assertEquals(toasts + 1, org.robolectric.shadows.ShadowToast.shownToastCount());
        }

        // time back above two, then low again: the panel opens again
        low.setSustain(5);
        vm.getLiveData().getJoinKey().setValue(low);
        low.setSustain(1);
        vm.getLiveData().getJoinKey().setValue(low);
        waitFor(() -> rechargeShown(talk));
    }

    @Test
    public void aPeersLargeGiftStaysWithItsCountdownAndTheEarlierRowStaysItsTime() {
        // frames come with the clock, as on a device and in the start (host.AppHost)
        ShadowChoreographer.setPaused(true);
        MessagingTest.signInAndConnect();
        Backend backend = CallTestSupport.signIn(im);
        VideoChatViewActivity talk = talkWith(backend, JOY);
        GiftPushAnimGroup shown = talk.findViewById(R.id.giftPushAnimNewView);
        for (int id : new int[]{1, 8}) {
            GiftMessage gift = new GiftMessage();
            gift.setGiftId(id);
            gift.setQuantity(1);
            LocalImServer.deliver(String.valueOf(JOY), String.valueOf(ME), gift);
            waitFor(() -> shown.getChildCount() == (id == 1 ? 1 : 2));
        }
        // the Yacht (type 3) shows its send-again countdown; a second later both rows and the countdown still show
        waitFor(() -> talk.findViewById(R.id.countDownView).isShown());
        idle(1000);
        assertEquals(2, shown.getChildCount());
        assertTrue(talk.findViewById(R.id.countDownView).isShown());
    }

    /** The user calls ANCHOR, who answers and joins: the talk screen once its timer runs. */
    private VideoChatViewActivity talkWith(Backend backend, int anchor) {
        CallTestSupport.open(VideoCallActivity.class, new Intent(RuntimeEnvironment.getApplication(), VideoCallActivity.class)
                .putExtra("callUid", anchor).putExtra("isCall", 1));
        waitFor(() -> backend.pendingCallFor(anchor) != null && LocalRtm.lastCall(String.valueOf(ME), String.valueOf(anchor)) != null
                && "ringing".equals(LocalRtm.lastCall(String.valueOf(ME), String.valueOf(anchor)).state()));
        channel = backend.pendingCallFor(anchor);
        this.anchor = anchor;
        assertTrue(LocalRtm.accept(String.valueOf(anchor), String.valueOf(ME), "accept"));
        // the caller's screen routes to the talk screen with the key to join
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                && VideoChatViewActivity.class.getName().equals(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getComponent().getClassName()));
        talk = CallTestSupport.open(VideoChatViewActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        io.agora.rtc.LocalChannels.join(channel, anchor);
        waitFor(() -> talk.getViewModel().getCallStartTime() > 0 && !"00:00:00".contentEquals(binding(talk).tvDuration.getText()));
        return talk;
    }

    private static VoiceCallBinding binding(VideoChatViewActivity talk) {
        return DataBindingUtil.getBinding(((ViewGroup) talk.findViewById(android.R.id.content)).getChildAt(0));
    }

    private static boolean rechargeShown(VideoChatViewActivity talk) {
        androidx.fragment.app.Fragment panel = talk.getSupportFragmentManager().findFragmentByTag("rechargeTag");
        return panel != null && panel.getView() != null && panel.getView().isShown();
    }

    /** The shown view whose word (content description) is WORD, as a user finds the button. */
    private static android.view.View labelled(VideoChatViewActivity talk, String word) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        talk.getWindow().getDecorView().findViewsWithText(found, word, android.view.View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.removeIf(v -> !word.contentEquals(v.getContentDescription()));
        assertEquals(1, found.size());
        return found.get(0);
    }
}

/*
 * Drives the gift display of GiftHostActivity. A repeated Lottie gift is counted up in one push
 * row, big gifts play SVGA on the big view and offer a combo, Perfume goes to the SVGA push row,
 * and gifts posted on the message_gift bus by the peer are shown. setUp signs in with 1000
 * diamonds, loads the list, downloads each affordable animation and opens the host screen, so
 * every test starts with the files on disk.
 */
package com.galretra.chat.librarygift.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.galretra.chat.librarygift.data.model.GiftModel;
import com.galretra.live.jeruklive.R;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.opensource.svgaplayer.SVGAImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import backend.Backend;
import gift.panel.GiftHostActivity;
import host.LocalBackend;

import static host.Wait.idle;
import static host.Wait.waitFor;
import static com.galretra.chat.librarygift.GiftTestSupport.downloadAffordable;
import static com.galretra.chat.librarygift.GiftTestSupport.gift;
import static com.galretra.chat.librarygift.GiftTestSupport.loadGiftList;
import static com.galretra.chat.librarygift.GiftTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GiftShowerViewTest {
    private static final int ME = 30002;
    private Backend backend;
    private List<GiftModel> gifts;
    private GiftHostActivity host;

    @Before
    public void setUp() {
        backend = LocalBackend.start();
        // 1000 diamonds matches the balance given to downloadAffordable below, so every gift
        // priced up to that has its file before the screen opens.
        signIn(backend, ME, 1000);
        gifts = loadGiftList();
        // the files stay on disk for the JVM: only the first test fetches them
        downloadAffordable(gifts, 1000);
        // setup() takes the activity through create, start and resume, so its shower view exists
        // before showGift is called.
        host = Robolectric.buildActivity(GiftHostActivity.class).setup().get();
    }

    @Test
    public void aRepeatedGiftCountsUpInOnePushRowWhileItsLottieAnimationPlays() {
        GiftModel rose = gift(gifts, "Rose");
        // The push group holds one row per gift, while the big view holds the full-screen players;
        // both are looked up once and watched through the test.
        GiftPushAnimGroup push = host.shower.findViewById(R.id.giftPushAnimNewView);
        GiftAnimView big = host.shower.findViewById(R.id.giftAnimView);
        LottieAnimationView lottie = big.findViewById(R.id.video_animation_view);

        host.shower.showGift(rose, "", "", true);
        // the downloaded Lottie file is read and handed to the player, which starts it
        waitFor(() -> lottie.getComposition() != null);
        // Two more of the same gift while the first plays must merge into the existing row,
        // raising its count to 3, rather than add rows.
        host.shower.showGift(rose, "", "", true);
        host.shower.showGift(rose, "", "", true);
        // Lets 1.5 s of row animation run so the count has settled before the row is read.
        idle(1500);

        assertEquals(1, push.getChildCount());
        GiftPushItemView row = (GiftPushItemView) push.getChildAt(0);
        assertEquals("Rose", ((TextView) row.findViewById(R.id.nickNameTv)).getText().toString());
        assertEquals(3, row.getData().getStartCount());
        assertEquals(View.VISIBLE, row.getVisibility());

        // another gift takes a second row; rows hide 4.5 s after their count settles
        host.shower.showGift(gift(gifts, "Kiss"), "", "", true);
        idle(700);
        assertEquals(2, push.getChildCount());
        // The polling outlasts the 4.5 s hide delay that starts once Rose's count settles.
        waitFor(() -> row.getVisibility() == View.INVISIBLE);
    }

    @Test
    public void aBigGiftPlaysItsSvgaAndOffersACombo() {
        GiftAnimView big = host.shower.findViewById(R.id.giftAnimView);
        SVGAImageView svga = big.findViewById(R.id.animIv);
        View countDown = host.shower.findViewById(R.id.countDownView);

        host.shower.showGift(gift(gifts, "Sports car"), "", "", true);
        // The combo countdown shows as soon as showGift returns, before any SVGA decoding is
        // awaited.
        assertEquals(View.VISIBLE, countDown.getVisibility());

        // the combo button sends one more of the same gift
        GiftModel[] ready = new GiftModel[1];
        // The listener receives the gift the combo button would send. The array holds it because a
        // lambda can only change the contents of a captured variable, not reassign it.
        host.shower.setListener(gift -> ready[0] = gift);
        countDown.performClick();
        assertEquals("Sports car", ready[0].getName());
        // The combo sends a quantity of 1, whatever was shown before.
        assertEquals(1, ready[0].getQuantity());

        // the downloaded SVGA file is decoded and played on the big view, which hides when it ends
        waitFor(() -> svga.getVideoItem() != null);
        // Playback has ended when the SVGA player stops and the big view has faded to alpha 0.
        waitFor(() -> !svga.isAnimating() && big.getAlpha() == 0f);
        // The combo countdown runs out after that and leaves the button gone.
        waitFor(() -> countDown.getVisibility() == View.GONE);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theComboPictureStillDrawsWhenTheSameGiftIsShownOnANewScreen() {
        ActivityController<GiftHostActivity> closed = Robolectric.buildActivity(GiftHostActivity.class).setup();
        CountDownView before = closed.get().shower.findViewById(R.id.countDownView);
        closed.get().shower.showGift(gift(gifts, "Sports car"), "", "", true);
        // urlBitmap is the combo picture, which is loaded asynchronously, so it is awaited.
        waitFor(() -> before.urlBitmap != null);
        // the push row's entrance and count animations end before the screen closes
        idle(700);
        closed.destroy();
        // Destroying the screen drops the picture, leaving the field null.
        assertNull(before.urlBitmap);

        GiftHostActivity reopened = Robolectric.buildActivity(GiftHostActivity.class).setup().get();
        CountDownView after = reopened.shower.findViewById(R.id.countDownView);
        reopened.shower.showGift(gift(gifts, "Sports car"), "", "", true);
        // Width must also be positive, because a zero-sized view would make the
        // Bitmap.createBitmap call below throw.
        waitFor(() -> after.urlBitmap != null && after.getWidth() > 0);
        // The reopened screen must hold its own live bitmap for the same gift. Drawing a recycled
        // bitmap throws, so the draw below is the real check.
        assertFalse(after.urlBitmap.isRecycled());
        after.draw(new Canvas(Bitmap.createBitmap(after.getWidth(), after.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void aMiddleGiftShowsInTheSvgaPushRow() {
        // Perfume is shown by the SVGA variant of the push group, not the one Rose uses.
        GiftPushAnimGroupSvga push = host.shower.findViewById(R.id.giftPushAnimNewViewSvga);

        host.shower.showGift(gift(gifts, "Perfume"), "", "", true);
        idle(700);

        assertEquals(1, push.getChildCount());
        View row = push.getChildAt(0);
        assertEquals("Perfume", ((TextView) row.findViewById(R.id.nickNameTv)).getText().toString());
        assertTrue(((SVGAImageView) row.findViewById(R.id.svga_gift_small)).getVideoItem() != null);
        // Unlike Sports car, Perfume offers no combo button.
        assertEquals(View.GONE, host.shower.findViewById(R.id.countDownView).getVisibility());
    }

    @Test
    public void aGiftThePeerSentIsFetchedAndShown() {
        SVGAImageView svga = host.shower.findViewById(R.id.animIv);

        // The event carries the sender's id and a gift, and only GiftHostActivity.PEER as sender
        // is shown. No model is passed in, so the view must obtain the gift itself before playing
        // it.
        LiveEventBus.get("message_gift", String[].class).post(new String[]{String.valueOf(GiftHostActivity.PEER), "7"});

        waitFor(() -> svga.getVideoItem() != null);
        GiftPushAnimGroup push = host.shower.findViewById(R.id.giftPushAnimNewView);
        // The SVGA on the big view and the push row both come from this one event.
        waitFor(() -> push.getChildCount() == 1);
        assertEquals("Castle", ((TextView) push.getChildAt(0).findViewById(R.id.nickNameTv)).getText().toString());
        // from anyone else it is not shown
        LiveEventBus.get("message_gift", String[].class).post(new String[]{"20002", "8"});
        // A short idle gives the second event time to act. The row count staying at 1 shows that
        // it was dropped.
        idle(300);
        assertEquals(1, push.getChildCount());
    }
}

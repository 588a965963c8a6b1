/*
 * Robolectric tests that drive the gift panel inside GiftHostActivity against a LocalBackend
 * started before each test. Each test signs a user in with a diamond balance and loads the gift
 * list. It then sets which gift animations are on disk, builds the host, and clicks through the
 * panel's grid, count popup and send button. Checks read panel texts, the backend's stored balance
 * and the host's events list, and waitFor covers replies that arrive later.
 */
package gift.panel;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.recyclerview.widget.RecyclerView;

import com.galretra.chat.librarygift.data.model.GiftModel;
import com.galretra.live.jeruklive.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

import app.gift.storage.GiftDownloader;

import backend.Backend;
import host.LocalBackend;

import static host.Wait.idle;
import static host.Wait.waitFor;
import static com.galretra.chat.librarygift.GiftTestSupport.downloadAffordable;
import static com.galretra.chat.librarygift.GiftTestSupport.gift;
import static com.galretra.chat.librarygift.GiftTestSupport.loadGiftList;
import static com.galretra.chat.librarygift.GiftTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The gift panel in a small host standing for the call screen (GiftHostActivity), whose own
 * joining is on another branch.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftFragmentTest {
    /**
     * Uid of the signed-in user; backend.balanceOf(ME) reads what the backend holds for it.
     */
    private static final int ME = 30002;
    private Backend backend;

    @Before
    public void setUp() {
        // The tests' sign-ins and balance checks all go to this backend.
        backend = LocalBackend.start();
    }

    @Test
    public void thePanelShowsGiftsAndBalanceAndSendingTakesTheDiamonds() {
        signIn(backend, ME, 150);
        List<GiftModel> gifts = loadGiftList();
        // Afterwards gift 0 shows no download cover but gift 7 still does, so this step leaves
        // some animations off disk.
        downloadAffordable(gifts, 150);
        GiftHostActivity host = Robolectric.buildActivity(GiftHostActivity.class).setup().get();
        View panel = host.panel.requireView();

        RecyclerView grid = panel.findViewById(R.id.rv_emotionGifts);
        // The grid holds the whole list: 8 gifts.
        assertEquals(8, grid.getAdapter().getItemCount());
        assertEquals("Rose", text(cell(grid, 0), R.id.nameTv));
        assertEquals("10", text(cell(grid, 0), R.id.priceTv));
        // a gift whose animation is on disk shows no download cover
        assertEquals(View.GONE, cell(grid, 0).findViewById(R.id.fl_gift_item_cover).getVisibility());
        assertEquals(View.VISIBLE, cell(grid, 7).findViewById(R.id.fl_gift_item_cover).getVisibility());
        assertEquals("150", text(panel, R.id.banlanceTv));

        cell(grid, 0).performClick();
        assertTrue(cell(grid, 0).isSelected());
        panel.findViewById(R.id.gift_number).performClick();
        // The count popup is a private field of the panel, read by reflection; its 8 entries are
        // counts, and entry 1 sets the count text to "10".
        ListPopupWindow counts = ReflectionHelpers.getField(host.panel, "popupWindow");
        assertTrue(counts.isShowing());
        assertEquals(8, counts.getListView().getAdapter().getCount());
        counts.performItemClick(1);
        assertEquals("10", text(panel, R.id.gift_number));

        panel.findViewById(R.id.tv_send).performClick();

        // The send answer arrives later, so this waits for the panel text: 150 diamonds minus
        // price 10 times count 10 gives 50.
        waitFor(() -> "50".equals(text(panel, R.id.banlanceTv)));
        assertEquals(50, backend.balanceOf(ME));
        assertEquals("send Rose x10", host.events.get(0));
    }

    @Test
    public void notEnoughDiamondsOpensTheRechargeAndKeepsTheBalance() {
        signIn(backend, ME, 150);
        downloadAffordable(loadGiftList(), 150);
        GiftHostActivity host = Robolectric.buildActivity(GiftHostActivity.class).setup().get();
        View panel = host.panel.requireView();
        RecyclerView grid = panel.findViewById(R.id.rv_emotionGifts);

        // Gift 3 at count 10 is more than the 150 diamonds, so the backend refuses with code 8 and
        // the host records "recharge" instead of changing the balance.
        cell(grid, 3).performClick();
        panel.findViewById(R.id.gift_number).performClick();
        ((ListPopupWindow) ReflectionHelpers.getField(host.panel, "popupWindow")).performItemClick(1);
        panel.findViewById(R.id.tv_send).performClick();

        waitFor(() -> host.events.contains("recharge"));
        assertEquals(150, backend.balanceOf(ME));
        assertEquals("150", text(panel, R.id.banlanceTv));

        // Cleared so the next check sees only the event from the charge button, which goes
        // straight to onChargeClick.
        host.events.clear();
        panel.findViewById(R.id.chargeTv).performClick();
        assertEquals("[recharge]", host.events.toString());
    }

    @Test
    public void aGiftIsSentOnlyOnceItsAnimationIsOnDiskAndPickingOneFetchesIt() {
        // With 0 diamonds every send that reaches the backend ends in "recharge", after its "send"
        // event.
        signIn(backend, ME, 0);
        List<GiftModel> gifts = loadGiftList();
        for (String name : new String[]{"Kiss", "Teddy"}) {
            File file = GiftDownloader.Helper.getInstance().getCachedFile(gift(gifts, name));
            // Removes the cached animations of Kiss and Teddy so their cells start with the
            // download cover; null means no file is known.
            if (file != null) file.delete();
        }
        GiftHostActivity host = Robolectric.buildActivity(GiftHostActivity.class).setup().get();
        View panel = host.panel.requireView();
        RecyclerView grid = panel.findViewById(R.id.rv_emotionGifts);

        // before any pick the second gift is the selected one; its file is not on disk
        panel.findViewById(R.id.tv_send).performClick();
        // Gives the loading toast time to show; no "send" event appears because the selected
        // gift's file is missing.
        idle(100);
        assertEquals(host.getString(R.string.send_gift_loading_tips), String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertTrue(host.events.isEmpty());

        // picking a gift fetches its animation; the cell's download cover goes when it is on disk
        assertEquals(View.VISIBLE, cell(grid, 2).findViewById(R.id.fl_gift_item_cover).getVisibility());
        cell(grid, 2).performClick();
        waitFor(() -> cell(grid, 2).findViewById(R.id.fl_gift_item_cover).getVisibility() == View.GONE);
        panel.findViewById(R.id.tv_send).performClick();
        // The count was never changed here, so the send goes out with the default count 1.
        waitFor(() -> host.events.contains("recharge"));
        assertEquals("send Teddy x1", host.events.get(0));
    }

    private static View cell(RecyclerView grid, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // callers use only rows already on screen.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}

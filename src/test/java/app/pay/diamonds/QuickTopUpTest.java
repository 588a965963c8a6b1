package app.pay.diamonds;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.galretra.live.jeruklive.R;
import com.galretra.live.moduleRecharge.bean.PendingOrderBean;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.payment.pricing.PendingOrderStore;
import app.recharge.RechargeTestSupport;
import app.ui.base.GiftListener;
import backend.Backend;
import host.LocalBackend;

import static host.Wait.idle;
import static host.Wait.waitFor;
import static app.recharge.RechargeTestSupport.layout;
import static app.recharge.RechargeTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Topping up from a call: the short-of-diamonds dialog, the in-call panel, the pay-method choice. */
@RunWith(RobolectricTestRunner.class)
public class QuickTopUpTest {
    /** Stands for the call screen that hosts the panels. */
    public static class CallHost extends AppCompatActivity implements GiftListener {
        int closed;

        @Override
        public void onCloseClick() {
            closed++;
        }
    }

    private Backend backend;
    private CallHost host;

    @Before
    public void setUp() {
        backend = LocalBackend.start();
        RechargeTestSupport.signIn(backend, 30001);
        RechargeTestSupport.currentUser(30001, 999);
        host = Robolectric.buildActivity(CallHost.class).setup().get();
    }

    @Test
    public void theShortOfDiamondsDialogLeadsToAnUnpaidOrderForTheChosenPayMethod() {
        DialogFragment dialog = (DialogFragment) route(ARouter.getInstance().build("/pay/pay_dialog_diamonds")
                .withInt("pay_charge", 120).withString("remote_user_uid", "20001"));
        List<Object> dismissed = new ArrayList<>();
        LiveEventBus.get("dialog_fragment_dismiss").observeForever(dismissed::add);
        dialog.show(host.getSupportFragmentManager(), "pay");
        idle(20);
        View content = dialog.requireView();

        // The price of the call, and at most three offers, none of them for first top-ups.
        assertTrue(((TextView) RechargeTestSupport.viewWithText(content, "Price:  120a")).getText().length() > 0);
        RecyclerView offers = content.findViewById(R.id.recycleView);
        waitFor(() -> { layout(content); return offers.getChildCount() == 2; });

        offers.getChildAt(1).performClick();
        idle(20);
        Fragment select = host.getSupportFragmentManager().findFragmentByTag("tag_diamonds_select");
        assertTrue(select instanceof PaySelectDialog);
        View methods = select.requireView();
        RecyclerView channels = methods.findViewById(R.id.recycleView);
        waitFor(() -> { layout(methods); return channels.getChildCount() == 3; });

        // The card: an unpaid order for that offer, paid in the browser.
        channels.getChildAt(1).performClick();
        waitFor(() -> PendingOrderStore.INSTANCE.getPendingOrders().size() == 1);
        PendingOrderBean order = PendingOrderStore.INSTANCE.getPendingOrders().get(0);
        assertEquals("diamonds_550", order.getProductId());
        assertFalse(backend.isOrderPaid(order.getOid()));
        Intent payPage = nextStarted();
        assertEquals(Intent.ACTION_VIEW, payPage.getAction());
        // the order's loading is closed: the pay-method choice can be used again
        waitFor(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());

        dialog.dismiss();
        idle(20);
        assertEquals(1, dismissed.size());
    }

    @Test
    public void theInCallPanelShowsTheOffersAndClosesThroughTheCallScreen() {
        View view = openInCallPanel();
        RecyclerView offers = view.findViewById(R.id.rv_diamonds);
        waitFor(() -> { layout(view); return offers.getChildCount() == 2; });

        view.findViewById(R.id.iv_close).performClick();
        assertEquals(1, host.closed);
    }

    /** The in-call top-up panel, added to the call screen as it adds it. */
    private View openInCallPanel() {
        Fragment panel = route(ARouter.getInstance().build("/pay/pay_gift_diamonds")
                .withString("remote_user_uid", "20001"));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel).commitNow();
        return panel.requireView();
    }

    @Test
    public void theInCallPanelsBalanceFollowsABalanceUpdate() {
        View view = openInCallPanel();
        waitFor(() -> RechargeTestSupport.viewWithText(view, "0") != null);

        // the call screen posts the new balance (a top-up, a charge): the panel shows it
        LiveEventBus.get("upData_balance", Long.class).post(4321L);
        waitFor(() -> RechargeTestSupport.viewWithText(view, "4321") != null);
    }

    /**
     * The fragment of a route with the route's extras as its arguments. ARouter sets them on an
     * androidx Fragment only when its jar is jetified (as in a Gradle build); otherwise the test
     * hands them over as ARouter would.
     */
    public static Fragment route(Postcard postcard) {
        Fragment fragment = (Fragment) postcard.navigation();
        if (fragment.getArguments() == null) fragment.setArguments(postcard.getExtras());
        return fragment;
    }
}

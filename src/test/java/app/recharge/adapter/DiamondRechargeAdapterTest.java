/*
 * Renders the pay methods from the server in DiamondRechargeAdapter inside a real RecyclerView.
 * Rows are a header for each method, followed by the commodities of the one open method. The test
 * lays the list out by hand to read and click rows, and opens a second method to check that the
 * first one closes. Picks reach the listener as pairs of pay method and commodity.
 */
package app.recharge.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galretra.live.jeruklive.R;
import com.galretra.live.moduleRecharge.bean.Commoditie;
import com.galretra.live.moduleRecharge.bean.Countrys;
import com.galretra.live.moduleRecharge.bean.ExpandablePayment;
import com.galretra.live.moduleRecharge.bean.PayMentModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.recharge.RechargeTestSupport;
import app.recharge.pay.PaymentViewModel2;
import host.LocalBackend;

import static host.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** The store's list of pay methods: one opens at a time, each commodity row shows its offer and picks it. */
@RunWith(RobolectricTestRunner.class)
public class DiamondRechargeAdapterTest {
    @Test
    public void payMethodsOpenOneAtATimeAndACommodityRowPicksItsOffer() {
        // Signs in to a fresh backend and clears the cached pay methods, so the list reflects what
        // the server sends.
        RechargeTestSupport.signIn(LocalBackend.start(), 30001);
        PaymentViewModel2 viewModel = new PaymentViewModel2();
        viewModel.getPayment(false);
        waitFor(() -> viewModel.getPaymentState().getSelectedCountry().getValue() != null);
        Countrys country = viewModel.getPaymentState().getSelectedCountry().getValue();
        List<ExpandablePayment> payments = new ArrayList<>();
        // Each method is wrapped for expand and collapse, while the wrapper keeps the original
        // model, as the assertSame below relies on.
        for (PayMentModel payment : country.getPayments()) payments.add(new ExpandablePayment(payment));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        DiamondRechargeAdapter adapter = new DiamondRechargeAdapter(payments);
        List<Object[]> picked = new ArrayList<>();
        // Each pick is recorded as a pair: the pay method and the commodity.
        adapter.setListener((payment, commodity) -> picked.add(new Object[]{payment, commodity}));
        list.setAdapter(adapter);
        adapter.expandGroup(0);
        layout(list);

        // 3 method headers plus the 4 commodities of open Google Play give 7 rows. Row 0 is its
        // header, rows 1 to 4 its offers, and rows 5 and 6 the other headers.
        assertEquals(3 + 4, adapter.getItemCount());
        assertEquals("Google Play", text(list.getChildAt(0), R.id.tv_payment_name));
        // Row 2 is Google Play's second offer: 500 diamonds with a bonus and a discount.
        assertEquals("500", text(list.getChildAt(2), R.id.tv_diamond_number));
        assertEquals("+50 bonus", text(list.getChildAt(2), R.id.tv_diamond_bonus));
        assertEquals("10% off", text(list.getChildAt(2), R.id.tv_discount));

        // Opening the card payment closes Google Play.
        list.getChildAt(5).performClick();
        // The list is laid out again after the click, so its children match the new rows.
        layout(list);
        // Still 7 rows: Google Play collapsed to its header while Card opened with its 4 offers.
        assertEquals(3 + 4, adapter.getItemCount());
        // With Google Play collapsed, Card's header moves up to row 1.
        assertEquals("Card", text(list.getChildAt(1), R.id.tv_payment_name));

        // Row 3 is Card's second offer (row 2 is its first), and cl_layout is the part of the row
        // that takes the click.
        list.getChildAt(3).findViewById(R.id.cl_layout).performClick();
        assertEquals(1, picked.size());
        // The listener gets the model object itself, not a copy.
        assertSame(country.getPayments().get(1), picked.get(0)[0]);
        assertEquals("diamonds_550", ((Commoditie) picked.get(0)[1]).getUid());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Measures at 1080 by 4000, tall enough for all 7 rows to be bound as children.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }
}

/*
 * Checks the VIP subscription page and the quick pay-select path against a local backend.
 * SubscriptionViewModel loads plans and reports a chosen plan as an event. PayViewModel turns a
 * selected pay method into an order event and an unpaid pending order. Observers are attached with
 * observeForever before the actions run, so that no event is missed.
 */
package app.recharge;

import com.galretra.live.moduleRecharge.bean.PendingOrderBean;
import com.galretra.live.moduleRecharge.bean.SubCommoditie;
import com.galretra.live.moduleRecharge.bean.SubOrderEntity;
import com.galretra.live.moduleRecharge.bean.SubPayMentModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.payment.pricing.PendingOrderStore;
import app.recharge.pay.PayViewModel;
import app.recharge.pay.SubscriptionViewModel;
import backend.Backend;
import host.LocalBackend;

import static host.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** VIP plans and the quick pay-select path: plans from the server, orders created and left unpaid. */
@RunWith(RobolectricTestRunner.class)
public class VipOrdersTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = LocalBackend.start();
        RechargeTestSupport.signIn(backend, 30001);
    }

    @Test
    public void thePagesPlansComeFromTheServerAndChoosingOneAsksForAPayMethod() {
        SubscriptionViewModel viewModel = new SubscriptionViewModel();
        List<SubCommoditie> chosen = new ArrayList<>();
        // Every plan the page reports as chosen is collected here, to count and compare.
        viewModel.getLiveData().getCommodityEvents().observeForever(chosen::add);

        // The cached plans are cleared by signIn, so this load has to go to the server.
        viewModel.loadCachedPayMethod();

        waitFor(() -> viewModel.getLiveData().getPayModelLiveData().getValue() != null);
        SubPayMentModel google = viewModel.getLiveData().getPayModelLiveData().getValue();
        assertEquals("Google Play", google.getPaymentName());
        SubCommoditie plan = google.getCommodities().get(1);
        // One choice should give exactly one event, carrying the same plan id.
        viewModel.getActions().getCommodityCallback().invoke(plan);
        assertEquals(1, chosen.size());
        assertEquals(plan.getCid(), chosen.get(0).getCid());
    }


    @Test
    public void thePaySelectDialogsGooglePathHandsTheOrderToThePlayFlow() {
        PayViewModel viewModel = new PayViewModel();
        List<Object> orders = new ArrayList<>();
        viewModel.getEvents().getOrderEvent().observeForever(orders::add);
        // A PaymentViewModel2 supplies the country and its pay methods, which the dialog's view
        // model gets from its host.
        app.recharge.pay.PaymentViewModel2 store = new app.recharge.pay.PaymentViewModel2();
        store.getPayment(false);
        waitFor(() -> store.getPaymentState().getSelectedCountry().getValue() != null);

        // The country has to be set before the method is selected, because the method alone is not
        // enough.
        viewModel.getSelection().setCountry(store.getPaymentState().getSelectedCountry().getValue());
        // Index 0 is Google Play. Selecting it creates an order for the Play flow.
        viewModel.getCallbacks().getOnModelSelected().invoke(store.getPaymentState().getSelectedCountry().getValue().getPayments().get(0));

        // The order event is the hand-off to the Play flow. At that point the order is pending and
        // the backend still has it unpaid.
        waitFor(() -> orders.size() == 1);
        PendingOrderBean order = PendingOrderStore.INSTANCE.getPendingOrders().get(0);
        assertEquals("diamonds_100", order.getProductId());
        assertFalse(backend.isOrderPaid(order.getOid()));
    }
}

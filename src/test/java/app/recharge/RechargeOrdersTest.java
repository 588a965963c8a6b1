/*
 * Drives RechargeRepository and PaymentViewModel2 against a local backend to check the order life
 * cycle. Orders are created through the repository and waited for with waitFor, since answers
 * arrive asynchronously. The backend's isOrderPaid and markOrderPaid stand for the payment outside
 * the app. PendingOrderStore is the state all tests share, and signIn empties it before each test.
 */
package app.recharge;


import com.galretra.live.moduleRecharge.bean.Commoditie;
import com.galretra.live.moduleRecharge.bean.Countrys;
import com.galretra.live.moduleRecharge.bean.OrderIdEntity;
import com.galretra.live.moduleRecharge.bean.PayMentModel;
import com.galretra.live.moduleRecharge.bean.PendingOrderBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.callback.LoginAwareCallback;
import app.payment.pricing.PendingOrderStore;
import app.recharge.pay.PaymentViewModel2;
import backend.Backend;
import host.LocalBackend;

import static host.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Buying diamonds: pay methods from the server, an order created and left unpaid, pending orders reconciled. */
@RunWith(RobolectricTestRunner.class)
public class RechargeOrdersTest {
    private Backend backend;

    @Before
    public void setUp() {
        // A fresh backend plus signIn gives each test its own session and an empty pending-order
        // store.
        backend = LocalBackend.start();
        RechargeTestSupport.signIn(backend, 30001);
    }

    @Test
    public void choosingACommodityWithAWebPaymentCreatesAnUnpaidPendingOrder() {
        PaymentViewModel2 viewModel = new PaymentViewModel2();
        // The country arrives asynchronously, so the test waits until it is set before reading it.
        viewModel.getPayment(false);
        waitFor(() -> viewModel.getPaymentState().getSelectedCountry().getValue() != null);
        Countrys country = viewModel.getPaymentState().getSelectedCountry().getValue();
        assertEquals(Boolean.TRUE, viewModel.getPaymentState().getHasMultipleCountries().getValue());
        assertEquals(3, country.getPayments().size());
        // Index 1 is the card method (pay type 1), which is paid in a browser.
        PayMentModel card = country.getPayments().get(1);
        assertEquals(1, card.getPayType());

        viewModel.getLiveData().getPayModelLiveData().setValue(card);
        Commoditie commodity = card.getCommodities().get(1);
        // Choosing the method first and then a commodity is the order a user follows. The click
        // creates an order on the server and saves it as pending.
        viewModel.getCommodityActions().getCommodityClick().invoke(commodity);

        waitFor(() -> PendingOrderStore.INSTANCE.getPendingOrders().size() == 1);
        PendingOrderBean order = PendingOrderStore.INSTANCE.getPendingOrders().get(0);
        assertEquals(commodity.getUid(), order.getProductId());
        assertEquals("1", order.getChannelType());
        // The order exists on the server but nothing has paid it.
        assertFalse(backend.isOrderPaid(order.getOid()));
    }

    @Test
    public void pendingOrdersArePaidAndDroppedOrExpireAfterTwelveHours() {
        // Three real server orders, so that checkPendingOrders can ask the server about each one.
        long paid = createOrder("diamonds_100");
        long fresh = createOrder("diamonds_550");
        long stale = createOrder("diamonds_1200");
        backend.markOrderPaid(paid);
        long now = System.currentTimeMillis();
        PendingOrderStore.INSTANCE.save(new PendingOrderBean(0, paid, now, 1, "diamonds_100", 99, "USD", "1"));
        // fresh is 11 hours old (now minus 39,600,000 ms) and stale is 13 hours old, on either
        // side of the twelve-hour limit.
        PendingOrderStore.INSTANCE.save(new PendingOrderBean(0, fresh, now - 11 * 3600_000L, 1, "diamonds_550", 499, "USD", "1"));
        PendingOrderStore.INSTANCE.save(new PendingOrderBean(0, stale, now - 13 * 3600_000L, 1, "diamonds_1200", 999, "USD", "1"));

        // Expected result: paid is dropped because the server paid it, stale is dropped because it
        // expired, and only fresh is left.
        RechargeRepository.INSTANCE.checkPendingOrders(PendingOrderStore.INSTANCE.getPendingOrders());

        waitFor(() -> PendingOrderStore.INSTANCE.getPendingOrders().size() == 1);
        List<PendingOrderBean> left = PendingOrderStore.INSTANCE.getPendingOrders();
        assertEquals(fresh, left.get(0).getOid());
    }

    @Test
    public void aPlayPurchaseIsVerifiedOnlyForAnOrderTheServerHasPaid() throws Exception {
        // payType 0 makes this an order for the Play flow.
        long order = createOrder("diamonds_550", 0);
        com.android.billingclient.api.Purchase purchase = new com.android.billingclient.api.Purchase(
                "{\"orderId\":\"GPA.0001\",\"productId\":\"diamonds_550\",\"purchaseToken\":\"token-1\","
                        + "\"purchaseState\":0,\"obfuscatedAccountId\":\"" + order + "\"}", "signature-1");

        // While the order is unpaid, verification fails. Once it is marked paid, the same purchase
        // verifies.
        assertEquals("failed", verify(purchase));
        backend.markOrderPaid(order);
        assertEquals("verified", verify(purchase));
    }


    private String verify(com.android.billingclient.api.Purchase purchase) {
        // Both callbacks write a marker, so the wait ends on success and on error alike.
        AtomicReference<String> answer = new AtomicReference<>();
        RechargeRepository.INSTANCE.verifyInAppPurchase(purchase.getOriginalJson(), purchase.getSignature(), new LoginAwareCallback<String>() {
            @Override
            public void onSuccess() {
                answer.set("verified");
            }

            @Override
            public void onError() {
                answer.set("failed");
            }
        });
        waitFor(() -> answer.get() != null);
        return answer.get();
    }

    private long createOrder(String commodity) {
        return createOrder(commodity, 1);
    }

    private long createOrder(String commodity, int payType) {
        AtomicReference<Long> id = new AtomicReference<>();
        // Pay type 0 sends 0 as the third argument, and any other pay type sends 2.
        RechargeRepository.INSTANCE.createOrder(commodity, payType, payType == 0 ? 0 : 2, "1", "", new LoginAwareCallback<OrderIdEntity>() {
            @Override
            public void onSuccess(OrderIdEntity entity) {
                id.set(entity.getUid());
            }
        });
        // Blocks until onSuccess runs. If creation fails, the id is never set and waitFor gives up
        // on its own terms.
        waitFor(() -> id.get() != null);
        return id.get();
    }
}

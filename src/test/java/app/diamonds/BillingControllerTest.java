/*
 * Checks one Play purchase from end to end. The test signs in, opens the diamonds store through
 * its route and shows the registered billing controller on it. It creates a server order and marks
 * it paid, then hands the app's own purchase listener a purchase that carries the order id. It
 * expects the backend to record the purchase token and one success screen to start. Delivering the
 * same purchase again must start no further screen. googleOrder and appPurchaseListener supply the
 * order id and the listener the app gives Play Billing.
 */
package app.diamonds;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.galretra.live.moduleRecharge.bean.OrderIdEntity;
import com.galretra.live.moduleRecharge.ui.DiamondsActivity;
import com.galretra.live.moduleRecharge.ui.RechargeSucessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import app.callback.LoginAwareCallback;
import app.manager.ServiceLocator;
import app.payment.pricing.GoogleBillingManager;
import app.recharge.RechargeRepository;
import app.recharge.RechargeTestSupport;
import backend.Backend;
import host.LocalBackend;

import static host.Wait.idle;
import static host.Wait.waitFor;
import static app.recharge.RechargeTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The billing controller the app registers: a Play purchase is checked with the server, and the success screen shows once. */
@RunWith(RobolectricTestRunner.class)
public class BillingControllerTest {
    @Test
    public void aTestMadePlayPurchaseIsVerifiedWithTheServerAndShowsSuccessOnce() throws Exception {
        Backend backend = LocalBackend.start();
        RechargeTestSupport.signIn(backend, 30001);
        RechargeTestSupport.currentUser(30001, 0);
        assertTrue(ServiceLocator.Companion.getInstance().getUploader() instanceof BillingController);

        // The store page (it asks Play for its products) with the billing controller shown on it.
        ARouter.getInstance().build("/recharge/diamonds").navigation(RuntimeEnvironment.getApplication());
        // nextStarted() pops the intent the route just started, so the store is built from the
        // app's own navigation intent.
        DiamondsActivity store = Robolectric.buildActivity(DiamondsActivity.class, nextStarted()).setup().get();
        ServiceLocator.Companion.getInstance().getUploader().show(store);
        // The server order for this product; its id goes into the purchase below so the app can
        // match the purchase to it.
        long order = googleOrder("diamonds_550");

        // Play is absent here: the test hands the app the purchase, for an order the server has paid.
        backend.markOrderPaid(order);
        // purchaseState 1 is the PURCHASED state, and the profile id field carries the server
        // order id.
        Purchase purchase = new Purchase("{\"orderId\":\"GPA.0007\",\"productId\":\"diamonds_550\",\"purchaseToken\":\"token-7\","
                + "\"purchaseState\":1,\"obfuscatedProfileId\":\"" + order + "\"}", "signature-7");
        PurchasesUpdatedListener playListener = appPurchaseListener();
        // Response code 0 is the OK billing result, so the listener handles the purchases list.
        BillingResult ok = BillingResult.newBuilder().setResponseCode(0).build();
        playListener.onPurchasesUpdated(ok, Collections.singletonList(purchase));

        // The purchase counts as verified once the backend stores its token against the order.
        waitFor(() -> "token-7".equals(backend.purchaseTokenOf(order)));
        Intent success = nextStarted();
        assertEquals(RechargeSucessActivity.class.getName(), success.getComponent().getClassName());

        // The same purchase again: still one success screen.
        playListener.onPurchasesUpdated(ok, Collections.singletonList(purchase));
        // Gives any repeated handling time to start an activity before the test checks that none
        // did.
        idle(300);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static long googleOrder(String commodity) {
        AtomicReference<Long> id = new AtomicReference<>();
        // The callback runs when the order request finishes, so the id goes through an
        // AtomicReference and the caller waits until it is set.
        RechargeRepository.INSTANCE.createOrder(commodity, 0, 0, "1", "", new LoginAwareCallback<OrderIdEntity>() {
            @Override
            public void onSuccess(OrderIdEntity entity) {
                id.set(entity.getUid());
            }
        });
        waitFor(() -> id.get() != null);
        return id.get();
    }

    /** The purchase listener the app gives Play Billing (Play would call it after a purchase). */
    private static PurchasesUpdatedListener appPurchaseListener() throws ReflectiveOperationException {
        // The listener is a Kotlin lazy property. Its delegate field holds the Lazy, and
        // getValue() returns the same listener instance the manager itself uses.
        java.lang.reflect.Field field = GoogleBillingManager.class.getDeclaredField("purchasesListener$delegate");
        field.setAccessible(true);
        return (PurchasesUpdatedListener) ((kotlin.Lazy<?>) field.get(GoogleBillingManager.Companion.getInstance())).getValue();
    }
}

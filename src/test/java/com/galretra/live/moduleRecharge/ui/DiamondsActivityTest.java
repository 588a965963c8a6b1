package com.galretra.live.moduleRecharge.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galretra.live.moduleRecharge.bean.PendingOrderBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.payment.pricing.PendingOrderStore;
import backend.Backend;
import host.LocalBackend;

import static host.Wait.waitFor;
import static app.recharge.RechargeTestSupport.click;
import static app.recharge.RechargeTestSupport.layout;
import static app.recharge.RechargeTestSupport.nextStarted;
import static app.recharge.RechargeTestSupport.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The diamonds store page: pay methods by country, the first-top-up offers, an order for the chosen commodity. */
@RunWith(RobolectricTestRunner.class)
public class DiamondsActivityTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = LocalBackend.start();
        app.recharge.RechargeTestSupport.signIn(backend, 30001);
    }

    @Test
    public void buyingDiamondsCreatesAnUnpaidOrderAndOpensThePayPage() {
        app.recharge.RechargeTestSupport.currentUser(30001, 0);
        View page = openStore();

        // A user who never topped up sees the first-top-up offer with its VIP days.
        assertNotNull(viewWithText(page, "3 days VIP"));

        // The country picker lists the countries; choosing one shows its pay methods.
        // A card commodity: an unpaid order, and its pay page opens outside the app.
        PendingOrderBean order = orderInIndonesia(page, "Indonesia", "Card");
        assertEquals("diamonds_550", order.getProductId());
        assertFalse(backend.isOrderPaid(order.getOid()));
        Intent payPage = nextStarted();
        assertEquals(Intent.ACTION_VIEW, payPage.getAction());
        assertTrue(payPage.getDataString().contains("pay/page?oid=" + order.getOid()));
    }

    @Test
    public void aGooglePlayCommodityStartsTheBillingFlowWhichStaysUnpaid() {
        app.recharge.RechargeTestSupport.currentUser(30001, 999);
        View page = openStore();

        // Someone who has topped up before no longer gets the first-top-up offers.
        assertNull(viewWithText(page, "3 days VIP"));

        click(page, "100");
        waitFor(() -> PendingOrderStore.INSTANCE.getPendingOrders().size() == 1);
        PendingOrderBean order = PendingOrderStore.INSTANCE.getPendingOrders().get(0);
        assertEquals("0", order.getChannelType());
        waitFor(() -> "Google Play payment is not available".equals(ShadowToast.getTextOfLatestToast()));
        // the order's loading is closed: the store can be used again
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(backend.isOrderPaid(order.getOid()));
    }

    @Test
    public void aBankCardOrderIsPaidInTheAppsPageAndTheRechargeNoticeShowsSuccess() {
        app.chat.message.MessagingTest.signInAndConnect();
        app.recharge.RechargeTestSupport.currentUser(30001, 999);
        View page = openStore();
        // The bank card pays in the app's pay page, and the order stays unpaid.
        PendingOrderBean order = orderInIndonesia(page, "Bank card", "Bank card");
        assertFalse(backend.isOrderPaid(order.getOid()));
        Intent payPage = nextStarted();
        assertEquals(com.galretra.live.moduleweb.ui.PayWebActivity.class.getName(), payPage.getComponent().getClassName());
        assertTrue(payPage.getStringExtra("web_url").contains("pay/page?oid=" + order.getOid()));

        // The server's recharge notice in the SYSTEM conversation leads from it to the success screen.
        Robolectric.buildActivity(com.galretra.live.moduleweb.ui.PayWebActivity.class, payPage).setup();
        io.rong.imlib.LocalImServer.deliver(io.rong.imlib.model.Conversation.ConversationType.SYSTEM, "9998", "30001",
                io.rong.message.TextMessage.obtain("{\"content\":\"Recharge done\",\"contentType\":20}"));
        assertEquals(RechargeSucessActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** Picks Indonesia in the country picker, waits until SHOWN shows, then orders METHOD's 500: the pending order. */
    private static PendingOrderBean orderInIndonesia(View page, String shown, String method) {
        click(page, "United States");
        Dialog picker = ShadowDialog.getLatestDialog();
        layout(picker.getWindow().getDecorView());
        click(picker.getWindow().getDecorView(), "Indonesia");
        waitFor(() -> { layout(page); return viewWithText(page, shown) != null; });
        click(page, method);
        layout(page);
        click(page, "500");
        waitFor(() -> PendingOrderStore.INSTANCE.getPendingOrders().size() == 1);
        return PendingOrderStore.INSTANCE.getPendingOrders().get(0);
    }

    private View openStore() {
        ARouter.getInstance().build("/recharge/diamonds").navigation(RuntimeEnvironment.getApplication());
        Intent intent = nextStarted();
        assertEquals(DiamondsActivity.class.getName(), intent.getComponent().getClassName());
        DiamondsActivity activity = Robolectric.buildActivity(DiamondsActivity.class, intent).setup().get();
        View page = activity.getWindow().getDecorView();
        waitFor(() -> { layout(page); return viewWithText(page, "Google Play") != null; });
        // the loading closes once the pay methods are in
        waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        return page;
    }
}

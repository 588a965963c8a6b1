/*
 * Drives the VIP subscription screens under Robolectric against a local backend that is started
 * before each test, with user 30001 signed in. Each test that opens the VIP page routes to it
 * through ARouter, takes the recorded intent with nextStarted and builds the activity from it. It
 * then polls with waitFor, forcing layout on each poll, until the plan list has rows. The pay
 * methods live in the VipPaySelectDialog fragment tagged "tag_vip_select". Results are read from
 * PendingOrderStore, the backend, started intents, dialogs and the page's LiveData.
 */
package com.galretra.live.moduleRecharge.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Method;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;
import com.galretra.live.jeruklive.R;
import com.galretra.live.moduleRecharge.bean.PendingOrderBean;
import com.galretra.live.moduleweb.ui.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.pay.diamonds.QuickTopUpTest;
import app.pay.diamonds.VipPaySelectDialog;
import app.payment.pricing.PendingOrderStore;
import app.recharge.RechargeTestSupport;
import backend.Backend;
import host.LocalBackend;

import static host.Wait.waitFor;
import static app.recharge.RechargeTestSupport.click;
import static app.recharge.RechargeTestSupport.layout;
import static app.recharge.RechargeTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Subscribing to VIP: the VIP page (plans, agreement, leaving), the VIP dialog, the pay-method choice. */
@RunWith(RobolectricTestRunner.class)
public class VipRechargeActivityTest {
    /**
     * A new backend is started for every test, so orders and sessions from one test are not seen
     * by the next.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = LocalBackend.start();
        // Registers a session for user 30001 with the backend and makes the app's current user
        // that same uid, so the page loads plans for a signed-in account.
        RechargeTestSupport.signIn(backend, 30001);
        RechargeTestSupport.currentUser(30001, 0);
    }

    @Test
    public void subscribingOnTheVipPageCreatesAnUnpaidSubscriptionOrder() {
        // Routing from the application context only records the start, so nextStarted takes that
        // intent and Robolectric builds the activity from it, keeping whatever extras the route
        // added.
        ARouter.getInstance().build("/recharge/vip").navigation(RuntimeEnvironment.getApplication());
        Intent intent = nextStarted();
        VipRechargeActivity activity = Robolectric.buildActivity(VipRechargeActivity.class, intent).setup().get();
        View page = activity.getWindow().getDecorView();
        RecyclerView plans = activity.findViewById(R.id.rv_vip);
        // RecyclerView only adds child views after measure and layout, so each poll lays the page
        // out before counting the plans.
        waitFor(() -> { layout(page); return plans.getChildCount() >= 2; });
        assertTrue(RechargeTestSupport.viewWithText(plans, "7 days VIP") != null);
        // Waits until no dialog the page opened is still showing, so later clicks reach the page
        // and the later getLatestDialog call returns the leave prompt.
        waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

        // The agreement link opens the agreement in the app's web page.
        Spanned agreement = (Spanned) ((TextView) activity.findViewById(R.id.tv_agreement)).getText();
        // Robolectric does not map a tap onto a span, so the first ClickableSpan in the agreement
        // text is fired directly.
        agreement.getSpans(0, agreement.length(), ClickableSpan.class)[0].onClick(page);
        Intent web = nextStarted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("web_url").contains("agreement"));

        // A plan, then Subscribe: the pay methods for that plan; the card gives an unpaid order.
        plans.getChildAt(0).performClick();
        click(page, "Subscribe");
        // The Subscribe click opens the pay-method dialog as a fragment, found here by the tag the
        // page gives it.
        VipPaySelectDialog select = (VipPaySelectDialog) activity.getSupportFragmentManager().findFragmentByTag("tag_vip_select");
        View methods = select.requireView();
        RecyclerView channels = methods.findViewById(R.id.recycleView);
        // The methods list is laid out on each poll until exactly three channels are bound.
        waitFor(() -> { layout(methods); return channels.getChildCount() == 3; });
        channels.getChildAt(1).performClick();
        // The order shows up in PendingOrderStore only once the backend has answered, so the test
        // polls for it.
        waitFor(() -> PendingOrderStore.INSTANCE.getPendingOrders().size() == 1);
        PendingOrderBean order = PendingOrderStore.INSTANCE.getPendingOrders().get(0);
        assertFalse(backend.isOrderPaid(order.getOid()));
        // Payment then carries on through an ACTION_VIEW intent that leaves the app.
        assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());

        // Someone without VIP who leaves is asked first.
        select.dismiss();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog ask = ShadowDialog.getLatestDialog();
        // Back alone does not finish the page; the prompt must be answered.
        assertFalse(activity.isFinishing());
        click(ask.getWindow().getDecorView(), "Leave");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theVipDialogListsThePlansAndAPlanOpensThePayMethods() {
        // QuickTopUpTest.CallHost gives the dialog a FragmentActivity whose fragment manager can
        // show it.
        FragmentActivity host = Robolectric.buildActivity(QuickTopUpTest.CallHost.class).setup().get();
        DialogFragment dialog = (DialogFragment) QuickTopUpTest.route(ARouter.getInstance().build("/pay/VIP_pay_dialog")
                .withString("remote_user_uid", "20001").withString("base_robot_point", ""));
        dialog.show(host.getSupportFragmentManager(), "vip");
        // show() commits the fragment transaction asynchronously, so the main looper is idled
        // before the view is read.
        shadowOf(Looper.getMainLooper()).idle();
        View content = dialog.requireView();
        RecyclerView plans = content.findViewById(R.id.recycleView);
        waitFor(() -> { layout(content); return plans.getChildCount() >= 2; });

        plans.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Picking a plan puts the pay-method dialog into the host's fragment manager under the
        // same tag the VIP page uses.
        Fragment select = host.getSupportFragmentManager().findFragmentByTag("tag_vip_select");
        assertTrue(select instanceof VipPaySelectDialog);
    }

    @Test
    public void tappingAnotherPlanOnTheVipPageMovesTheHighlightToIt() throws Exception {
        ARouter.getInstance().build("/recharge/vip").navigation(RuntimeEnvironment.getApplication());
        VipRechargeActivity activity = Robolectric.buildActivity(VipRechargeActivity.class, nextStarted()).setup().get();
        View page = activity.getWindow().getDecorView();
        RecyclerView plans = activity.findViewById(R.id.rv_vip);
        // Three plans, with the second row selected, is the state where the 30-day plan is
        // preselected.
        waitFor(() -> { layout(page); return plans.getChildCount() == 3 && plans.getChildAt(1).isSelected(); });
        waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        // Once the store prices are looked up, the page posts its plans a second time and preselects
        // the 30-day plan anew: the user taps after that.
        Method version = LiveData.class.getDeclaredMethod("getVersion");
        version.setAccessible(true);
        LiveData<?> models = activity.getViewModel().getLiveData().getPayModelLiveData();
        waitFor(() -> {
            try {
                return (int) version.invoke(models) >= 1;
            } catch (ReflectiveOperationException e) {
                // The lambda cannot throw checked exceptions, so a reflection failure becomes an
                // AssertionError that fails the test.
                throw new AssertionError(e);
            }
        });

        // The 30-day plan comes preselected; the user picks the 7-day one instead.
        click(plans, "7 days VIP");
        // The highlight moves once the list is laid out again, so the test polls for row 0 to
        // become selected.
        waitFor(() -> { layout(page); return plans.getChildAt(0).isSelected(); });
        assertFalse(plans.getChildAt(1).isSelected());
    }

    @Test
    public void choosingAnotherCountryInThePayMethodsShowsThePlanInItsCurrency() {
        ARouter.getInstance().build("/recharge/vip").navigation(RuntimeEnvironment.getApplication());
        VipRechargeActivity activity = Robolectric.buildActivity(VipRechargeActivity.class, nextStarted()).setup().get();
        View page = activity.getWindow().getDecorView();
        RecyclerView plans = activity.findViewById(R.id.rv_vip);
        waitFor(() -> { layout(page); return plans.getChildCount() == 3; });
        waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        plans.getChildAt(0).performClick();
        click(page, "Subscribe");
        View methods = activity.getSupportFragmentManager().findFragmentByTag("tag_vip_select").requireView();
        TabLayout countries = methods.findViewById(R.id.tabLayout);
        // The country tabs must be three in number and actually shown before a tab is tapped.
        waitFor(() -> { layout(methods); return countries.getTabCount() == 3 && countries.isShown(); });
        // The 7-day plan, per day, in US dollars (the first country); then in rupiah.
        waitFor(() -> RechargeTestSupport.viewWithText(methods, "USD$ 0.43") != null);
        // The tab's own view is clicked, as a user would tap it, rather than calling select() on
        // the tab.
        countries.getTabAt(1).view.performClick();
        waitFor(() -> RechargeTestSupport.viewWithText(methods, "IDR 6834") != null);
    }
}

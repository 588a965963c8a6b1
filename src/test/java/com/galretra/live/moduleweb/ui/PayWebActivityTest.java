/*
 * Tests the in-app pay page. A local backend is started and a user signed in, then the pay route
 * is opened with a backend URL and the activity is built from the intent it started. The test
 * calls the "app" JavaScript interface's goBack by reflection, as the page script would. It checks
 * that this starts the recharge success screen and finishes the page, and that stopping the page
 * posts one pay_web_close event.
 */
package com.galretra.live.moduleweb.ui;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galretra.live.moduleRecharge.ui.RechargeSucessActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import app.recharge.RechargeTestSupport;
import backend.Backend;
import host.LocalBackend;

import static app.recharge.RechargeTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pay page in the app: the page's app.goBack() ends in the success screen; leaving it tells the pay dialogs. */
@RunWith(RobolectricTestRunner.class)
public class PayWebActivityTest {
    @Test
    public void thePagesGoBackShowsSuccessAndClosingPostsPayWebClose() throws Exception {
        Backend backend = LocalBackend.start();
        RechargeTestSupport.signIn(backend, 30001);
        // A URL on the local backend, so the check that it was loaded compares against a known
        // address.
        String url = backend.baseUrl() + "pay/page?oid=1";
        ARouter.getInstance().build("/web/web_pay").withString("web_url", url).navigation(RuntimeEnvironment.getApplication());
        // nextStarted takes the intent the router just started; setup runs the activity through
        // create, start and resume.
        ActivityController<PayWebActivity> controller = Robolectric.buildActivity(PayWebActivity.class, nextStarted()).setup();
        PayWebActivity page = controller.get();
        WebView web = webView(page.getWindow().getDecorView());
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        // What the pay page's script calls once paid.
        Object bridge = shadowOf(web).getJavascriptInterface("app");
        // The interface class may not be public, so goBack is looked up as declared and made
        // accessible before invoking.
        Method goBack = bridge.getClass().getDeclaredMethod("goBack");
        goBack.setAccessible(true);
        goBack.invoke(bridge);
        Intent success = nextStarted();
        assertEquals(RechargeSucessActivity.class.getName(), success.getComponent().getClassName());
        assertTrue(page.isFinishing());

        List<Object> closed = new ArrayList<>();
        // The observer is registered only after goBack, so only the close event from stopping the
        // page is counted.
        LiveEventBus.get("pay_web_close").observeForever(closed::add);
        controller.pause().stop();
        // Events are delivered on the main looper, so it is drained before counting.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, closed.size());
    }

    /**
     * Depth-first search of the view tree that returns the first WebView found, or null if there
     * is none.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}

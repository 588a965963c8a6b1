/*
 * Tests the general web screen opened through its router path. open navigates with a URL, waits
 * for the router to start an activity, checks that it is WebActivity and builds it. The tests then
 * call the shadow WebView's chrome and view clients directly to act as the page: a received title
 * must appear in the toolbar, and a load error must hide the WebView and show the error text.
 */
package com.galretra.live.moduleweb.ui;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.core.common.web.R;

import static host.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import host.Routes;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Before
    public void setUp() throws Exception {
        // Clears route state before each test so an earlier navigation does not leak into this
        // one.
        Routes.reset();
    }

    private WebActivity open(String url) {
        ARouter.getInstance().build("/web/web").withString("web_url", url).navigation();
        // ARouter runs its interceptors on a worker thread, then starts the activity on the main one.
        Intent[] started = new Intent[1];
        // Assigns inside the lambda through a one-element array, because a lambda cannot assign a
        // local variable.
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Intent intent = started[0];
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        // Builds the activity from the routed intent so it reads the same web_url extra.
        ActivityController<WebActivity> controller = Robolectric.buildActivity(WebActivity.class, intent).setup();
        return controller.get();
    }

    private static WebView webViewOf(WebActivity activity) {
        // Expects the WebView to be the first child of the web_ll container.
        return (WebView) ((ViewGroup) activity.findViewById(R.id.web_ll)).getChildAt(0);
    }

    @Test
    public void aPageOpensFromItsRouteAndShowsItsTitle() {
        WebActivity activity = open("https://example.com/terms");
        WebView web = webViewOf(activity);

        assertEquals("https://example.com/terms", shadowOf(web).getLastLoadedUrl());
        // The title callback is invoked directly, as if the page had loaded and reported its
        // title.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "Terms of service");
        androidx.appcompat.widget.Toolbar toolbar = activity.findViewById(R.id.web_tl_title);
        assertEquals("Terms of service", toolbar.getTitle().toString());
    }

    @Test
    public void aFailedPageShowsTheErrorPage() {
        WebActivity activity = open("https://example.com/missing");
        WebView web = webViewOf(activity);

        // -2 is WebViewClient.ERROR_HOST_LOOKUP, reported through the older four-argument
        // callback.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", "https://example.com/missing");

        assertEquals(View.GONE, web.getVisibility());
        // innerText gathers visible text across the window's views, so the error text can be found
        // wherever the page puts it.
        assertTrue(shadowOf(activity.getWindow().getDecorView()).innerText().contains("could not be loaded"));
    }
}

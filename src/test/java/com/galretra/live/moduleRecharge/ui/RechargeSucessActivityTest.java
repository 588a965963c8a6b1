/*
 * Resolves /recharge/Recharge_success through ARouter and checks that it leads to
 * RechargeSucessActivity. It then opens that screen, presses OK, and checks that exactly one
 * pay_successful event is posted and that the screen finishes.
 */
package com.galretra.live.moduleRecharge.ui;

import android.os.Looper;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.galretra.live.jeruklive.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import host.LocalBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The payment-success screen: routed by path; OK tells the other screens and closes. */
@RunWith(RobolectricTestRunner.class)
public class RechargeSucessActivityTest {
    @Test
    public void okPostsPaySuccessfulAndCloses() {
        LocalBackend.start();
        Postcard postcard = ARouter.getInstance().build("/recharge/Recharge_success");
        // completion fills in the postcard's destination from the route table without starting
        // anything.
        LogisticsCenter.completion(postcard);
        assertEquals(RechargeSucessActivity.class, postcard.getDestination());

        RechargeSucessActivity activity = Robolectric.buildActivity(RechargeSucessActivity.class).setup().get();
        List<Object> posted = new ArrayList<>();
        // observeForever needs no lifecycle owner; the observer only collects events.
        LiveEventBus.get("pay_successful").observeForever(posted::add);

        activity.findViewById(R.id.tv_ok).performClick();
        // Runs the queued main-thread work, so the posted event reaches the observer before it is
        // counted.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, posted.size());
        assertTrue(activity.isFinishing());
    }
}

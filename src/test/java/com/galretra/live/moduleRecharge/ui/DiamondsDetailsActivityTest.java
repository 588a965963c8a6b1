package com.galretra.live.moduleRecharge.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galretra.live.jeruklive.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import app.recharge.RechargeTestSupport;
import backend.Backend;
import host.LocalBackend;

import static host.Wait.waitFor;
import static app.recharge.RechargeTestSupport.nextStarted;

/** The diamond history page lists the user's top-ups. */
@RunWith(RobolectricTestRunner.class)
public class DiamondsDetailsActivityTest {
    @Test
    public void theHistoryListsAPaidTopUp() {
        Backend backend = LocalBackend.start();
        RechargeTestSupport.signIn(backend, 30001);
        RechargeTestSupport.payTopUp(backend);

        ARouter.getInstance().build("/recharge/diamonds_details").navigation(RuntimeEnvironment.getApplication());
        // Created and started, not shown: an unjetified SmartRefreshLayout 2.1.0 fails once attached
        // to a window (it looks for the support library's AppBarLayout); the list fills all the same.
        DiamondsDetailsActivity activity = Robolectric.buildActivity(DiamondsDetailsActivity.class, nextStarted()).create().start().get();
        RecyclerView rows = activity.findViewById(R.id.diamonds_details_recycler);
        waitFor(() -> rows.getAdapter().getItemCount() >= 1);
    }
}

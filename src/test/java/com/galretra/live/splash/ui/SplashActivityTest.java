package com.galretra.live.splash.ui;

import android.Manifest;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galretra.live.jeruklive.App;
import com.galretra.live.jeruklive.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void appStartsAndSplashShowsVersionAndAsksForPermissions() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        // The router module init ran: ARouter refuses getInstance() before init.
        ARouter.getInstance();

        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertEquals("v 1.0.0", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }
}

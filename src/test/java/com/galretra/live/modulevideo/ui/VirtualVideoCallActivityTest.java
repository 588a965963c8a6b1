package com.galretra.live.modulevideo.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;

import com.galretra.live.jeruklive.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.callback.LoginAwareCallback;
import app.video.call.data.CallStatusRepository;

import static host.Wait.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The virtual call (/video/virtual): a recorded video with the user's own preview, ended by hanging up. */
@RunWith(RobolectricTestRunner.class)
public class VirtualVideoCallActivityTest {
    private static final int NOURA = 20010;
    private final List<String> im = new ArrayList<>();

    @org.junit.After
    public void tearDown() {
        CallTestSupport.closeAll();
    }

    @Before
    public void setUp() {
        CallTestSupport.signIn(im);
        // the local preview's GPU view asks for OpenGL ES 2
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
    }

    @Test
    public void hangingUpEndsTheVirtualCallAndTellsTheChat() {
        AtomicReference<String> channel = new AtomicReference<>();
        new CallStatusRepository().getUserStatus(NOURA, new LoginAwareCallback<String>() {
            @Override
            public void onData(String data) { channel.set(data); }
        });
        waitFor(() -> channel.get() != null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VirtualVideoCallActivity.class)
                .putExtra("base_uid", NOURA).putExtra("key_virtual", "https://video.example/virtual/1.mp4");
        VirtualVideoCallActivity activity = CallTestSupport.open(VirtualVideoCallActivity.class, intent);

        activity.findViewById(R.id.video_iv_cancel).performClick();
        waitFor(activity::isFinishing);
        assertTrue(im.contains("gift " + NOURA));
    }
}

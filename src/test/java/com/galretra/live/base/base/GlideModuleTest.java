package com.galretra.live.base.base;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GlideModuleTest {
    @Test
    public void glideFindsTheAppModuleAndLoadsUrlsThroughOkHttp() {
        Glide glide = Glide.get(RuntimeEnvironment.getApplication());
        List<ModelLoader<GlideUrl, ?>> loaders = glide.getRegistry().getModelLoaders(new GlideUrl("http://127.0.0.1/a.png"));

        // The app's options: a 30 MiB bitmap pool.
        assertEquals(30L * 1024 * 1024, glide.getBitmapPool().getMaxSize());

        assertEquals(1, loaders.size());
        assertTrue(loaders.get(0) instanceof OkHttpUrlLoader);
    }
}

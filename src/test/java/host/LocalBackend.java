package host;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import backend.Backend;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the backend stand-in once for this JVM on a free port of this machine and points the app
 * at it (the app reads the address from the system property app.api.baseUrl).
 */
public final class LocalBackend {
    private static final List<Activity> opened = new ArrayList<>();
    private static Application watched;

    private LocalBackend() {
    }

    public static Backend start() {
        try {
            Backend backend = Backend.start(0);
            System.setProperty("app.api.baseUrl", backend.baseUrl());
            answerOnTheMainThread();
            closeEarlierScreens();
            return backend;
        } catch (java.io.IOException e) {
            throw new IllegalStateException("the backend stand-in did not start", e);
        }
    }

    /**
     * Retrofit hands its answers to the main thread when it runs on Android's VM and to its own
     * threads elsewhere; the host is a JVM, so its platform is chosen here as on a device.
     */
    private static void answerOnTheMainThread() {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, LocalBackend.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /**
     * Screens that earlier tests left open still observe the app's events (LiveEventBus is one per
     * JVM) and would answer this test's events with their own requests; they are closed first.
     */
    private static void closeEarlierScreens() {
        Application app = RuntimeEnvironment.getApplication();
        if (app == watched) return;
        for (Activity activity : opened) {
            if (!activity.isDestroyed()) InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(activity);
        }
        opened.clear();
        watched = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle state) { opened.add(activity); }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
    }
}

package host;

import android.content.Intent;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the app opened by route: the activity of a route in the build is started (Robolectric records
 * it); a route not in the build yet shows its path in ARouter's debug toast.
 */
public final class Routes {
    private static final Set<String> started = new HashSet<>();

    private Routes() {
    }

    /**
     * Forgets what was opened so far. One app per process, as on a device: ARouter starts activities
     * from the context it was first initialised with, so it is pointed at this test's app.
     */
    public static void reset() {
        org.robolectric.util.ReflectionHelpers.setStaticField(org.robolectric.util.ReflectionHelpers.loadClass(
                Routes.class.getClassLoader(), "com.alibaba.android.arouter.launcher._ARouter"),
                "mContext", RuntimeEnvironment.getApplication());
        started.clear();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        ShadowToast.reset();
    }

    /** Whether the app has opened this route since the last reset. */
    public static boolean opened(String path) {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null) started.add(next.getComponent().getClassName());
        }
        if (String.valueOf(ShadowToast.getTextOfLatestToast()).contains(path)) return true;
        try {
            Postcard postcard = ARouter.getInstance().build(path);
            LogisticsCenter.completion(postcard);
            return postcard.getDestination() != null && started.contains(postcard.getDestination().getName());
        } catch (RuntimeException noRoute) {
            return false;
        }
    }

    public static boolean opened(Class<?> type) {
        opened("/");
        return started.contains(type.getName());
    }
}

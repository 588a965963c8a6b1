package host;

import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The content providers of the manifest that a device starts before the application and
 * Robolectric does not: FirebaseInitProvider (Firebase's start, as from google-services).
 */
public final class DeviceProviders {
    private DeviceProviders() {
    }

    public static void start() {
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) {
            Robolectric.setupContentProvider(FirebaseInitProvider.class,
                    RuntimeEnvironment.getApplication().getPackageName() + ".firebaseinitprovider");
        }
    }
}

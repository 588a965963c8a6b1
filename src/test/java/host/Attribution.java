package host;

import android.os.Looper;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustInstance;
import com.adjust.sdk.AttributionResponseData;
import com.adjust.sdk.IActivityHandler;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The attribution servers of Adjust and AppsFlyer, which are not here: their answer reaches the SDK the app
 * started (SdkInitializer), which hands it to the app's listener as on a device. The `attribution` lines use it.
 */
public final class Attribution {
    private Attribution() {
    }

    /**
     * Adjust's server answers with this attribution (its keys: tracker_token, tracker_name, network, campaign,
     * adgroup, creative, click_label): the SDK keeps it and, when it changed, tells the app's listener on the main thread.
     */
    public static void adjust(Map<String, String> values) throws Exception {
        Field field = AdjustInstance.class.getDeclaredField("activityHandler");
        field.setAccessible(true);
        IActivityHandler sdk = (IActivityHandler) field.get(Adjust.getDefaultInstance());
        if (sdk == null) throw new IllegalStateException("the app has not started Adjust");
        AttributionResponseData answer = new AttributionResponseData();
        answer.attribution = AdjustAttribution.fromJson(new JSONObject(values), null, "android");
        sdk.launchAttributionResponseTasks(answer);
    }

    /** AppsFlyer's server answers with this conversion data: the SDK hands it to the app's conversion listener. */
    public static void appsFlyer(Map<String, Object> data) throws Exception {
        AppsFlyerLib sdk = AppsFlyerLib.getInstance();
        AppsFlyerConversionListener listener = null;
        for (Field field : sdk.getClass().getDeclaredFields()) {
            if (field.getType() == AppsFlyerConversionListener.class) {
                field.setAccessible(true);
                listener = (AppsFlyerConversionListener) field.get(sdk);
            }
        }
        if (listener == null) throw new IllegalStateException("the app has not started AppsFlyer");
        listener.onConversionDataSuccess(data);
        shadowOf(Looper.getMainLooper()).idle();
    }
}

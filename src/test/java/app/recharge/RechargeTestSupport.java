package app.recharge;

import android.os.Handler;
import android.os.Looper;

import com.galretra.live.librarynet.interceptor.TokenInterceptor;
import com.galretra.live.moduleRecharge.bean.PendingOrderBean;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.common.JsonUtils;
import app.common.KvStore;
import app.network.NetworkClient;
import app.payment.pricing.PendingOrderStore;
import backend.Backend;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the recharge tests share: a signed-in user, an empty pending-order store, waiting for answers. */
public final class RechargeTestSupport {
    private RechargeTestSupport() {
    }

    /**
     * Signs the user in (the session token the app sends), forgets the cached pay methods and the
     * pending orders. On a device Retrofit answers on the main thread, on the JVM on OkHttp's
     * threads; the recharge view models set LiveData values in their callbacks, so the recharge API
     * gets the device's main-thread delivery (same address, token header and JSON as NetworkClient's).
     */
    public static void signIn(Backend backend, int uid) {
        KvStore.INSTANCE.putString("sp_token", backend.sessionFor(uid));
        KvStore.INSTANCE.putString("sp_diamonds_commoditie", "");
        KvStore.INSTANCE.putString("sp_sub_commoditie", "");
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("app.api.baseUrl"))
                .addConverterFactory(GsonConverterFactory.create(JsonUtils.INSTANCE.getGson()))
                .client(new OkHttpClient.Builder().addInterceptor(new TokenInterceptor()).build())
                .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                .build();
        NetworkClient.Companion.getInstance().putRetrofit(RechargeApi.class, retrofit);
        try {
            PendingOrderStore.INSTANCE.getBoxStore();
        } catch (kotlin.UninitializedPropertyAccessException e) {
            PendingOrderStore.INSTANCE.init(RuntimeEnvironment.getApplication());
        }
        for (PendingOrderBean order : PendingOrderStore.INSTANCE.getPendingOrders()) PendingOrderStore.INSTANCE.remove(order);
    }

    public static void waitFor(BooleanSupplier condition) {
        try {
            for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        assertTrue(condition.getAsBoolean());
    }
}

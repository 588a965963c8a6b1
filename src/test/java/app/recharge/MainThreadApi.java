package app.recharge;

import android.os.Handler;
import android.os.Looper;

import app.common.JsonUtils;
import app.network.NetworkClient;
import com.galretra.live.librarynet.interceptor.TokenInterceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * On a device Retrofit answers on the main thread; on the JVM it answers on OkHttp's threads. The
 * recharge view models set LiveData values in their callbacks, so the tests give the recharge API
 * the device's main-thread delivery (same address, token header and JSON as NetworkClient's).
 */
final class MainThreadApi {
    private MainThreadApi() {
    }

    static void install() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("app.api.baseUrl"))
                .addConverterFactory(GsonConverterFactory.create(JsonUtils.INSTANCE.getGson()))
                .client(new OkHttpClient.Builder().addInterceptor(new TokenInterceptor()).build())
                .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                .build();
        NetworkClient.Companion.getInstance().putRetrofit(RechargeApi.class, retrofit);
    }
}

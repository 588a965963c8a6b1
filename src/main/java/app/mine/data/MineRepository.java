/*
 * Issues two asynchronous account requests through the shared NetworkClient. One loads a list of
 * IntroductionBean and the other sends a do-not-disturb flag. Both pass the caller's
 * LoginAwareCallback straight to Retrofit's enqueue, so results reach the caller only through that
 * callback.
 */
package app.mine.data;

import com.galretra.live.modulemine.bean.DndBean;
import com.galretra.live.modulemine.bean.IntroductionBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import app.account.api.AccountApi;
import app.network.NetworkClient;
import app.callback.LoginAwareCallback;
import app.common.net.BaseResponse;

public final class MineRepository {
    public final void fetchIntroductions(@NotNull LoginAwareCallback<List<IntroductionBean>> callback) {
        AccountApi api = NetworkClient.Companion.getInstance().getService(AccountApi.class);
        // If either the service or the call is null, the method returns without ever invoking the
        // callback, and the caller gets no response at all.
        if (api != null) {
            Call call = AccountApi.DefaultImpls.getIntroductionListDefault(api, 0, 0, 3, null);
            if (call != null) {
                call.enqueue(callback);
            }
        }
    }

    public final void setDnd(boolean isDnd, @NotNull LoginAwareCallback<DndBean> callback) {
        androidx.collection.ArrayMap<String, Object> params = new androidx.collection.ArrayMap<>();
        // The flag is sent under the exact key "isDND", and the boolean is boxed into the map.
        // Renaming the key changes what updateDndSettings receives.
        params.put("isDND", isDnd);

        AccountApi api = NetworkClient.Companion.getInstance().getService(AccountApi.class);
        if (api != null) {
            Call<BaseResponse<DndBean>> call = api.updateDndSettings(params);
            if (call != null) {
                call.enqueue(callback);
            }
        }
    }
}

/*
 * Declares three form-encoded POST calls through Retrofit, each answering with a BaseResponse
 * wrapper, plus a static helper that fills in the heartbeat time when a bit flag asks for it.
 */
package app.message.api;

import com.galretra.live.base.data.model.UserInfo;

import app.common.net.BaseResponse;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 消息相关接口
 */
public interface MessageApi {

    /**
     * 心跳上报
     *
     * @param requestTime 上报时间
     */
    @FormUrlEncoded
    @POST("account/heartbeat")
    @NotNull
    Call<BaseResponse<String>> sendHeartbeat(@Field("requestTime") long requestTime);


    /**
     * Posts the given type as the form field "type" and expects the response body to carry a
     * UserInfo.
     */
    @FormUrlEncoded
    @POST("chat/callAIB")
    @NotNull
    Call<BaseResponse<UserInfo>> callAib(@Field("type") @NotNull String type);

    /**
     * 上报Firebase推送token
     *
     * @param firebaseToken String
     */
    @FormUrlEncoded
    @POST("firebasetoken/receive")
    @NotNull
    Call<BaseResponse<String>> sendFirebaseToken(@Field("firebaseToken") @NotNull String firebaseToken);

    final class DefaultImpls {
        /**
         * 心跳上报
         *
         * @param requestTime 上报时间
         */
        public static Call sendHeartbeat(MessageApi messageApi, long requestTime, int i, Object object) {
            // A non-null last argument is rejected with UnsupportedOperationException; otherwise
            // bit 0 of i picks the time: i = 1 replaces requestTime with
            // System.currentTimeMillis(), while i = 0 sends the caller's value unchanged.
            if (object != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: heartbeat");
            } else {
                if ((i & 1) != 0) {
                    requestTime = System.currentTimeMillis();
                }
                return messageApi.sendHeartbeat(requestTime);
            }
        }
    }
}

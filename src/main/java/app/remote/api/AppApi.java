/*
 * Retrofit service for app-wide calls; each method returns a Call wrapping the server's
 * BaseResponse, and paths are relative to the client's base URL. Form-encoded posts send their
 * maps or fields as the request body.
 */
package app.remote.api;

import com.galretra.live.base.data.model.Config;
import com.galretra.live.base.data.model.SendDeductionModel;
import com.galretra.live.base.data.model.SendGiftResult;
import com.galretra.live.base.data.model.UserInfo;
import com.galretra.live.base.data.model.UpdateVersion;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

import app.common.net.BaseResponse;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * General service: remote config, the signed-in user, attribution reports, events and the
 * per-message charge.
 */
public interface AppApi {
    /**
     * 获取配置
     */
    @GET("config")
    @NotNull
    Call<BaseResponse<Config>> getConfig();

    /**
     * user/info is read with GET here and written with POST by postInfo.
     */
    @GET("user/info")
    @NotNull
    Call<BaseResponse<UserInfo>> getUserInfo();

    @FormUrlEncoded
    @POST("user/adInfo")
    @NotNull
    Call<BaseResponse<String>> postAdInfo(@FieldMap @NotNull Map<String, String> params);

    @FormUrlEncoded
    @POST("user/info")
    @NotNull
    Call<BaseResponse<String>> postInfo(@FieldMap @NotNull Map<String, String> params);

    /**
     * Posts with no parameters and no body annotation.
     */
    @POST("chat/leaveChannel")
    @NotNull
    Call<BaseResponse<String>> leaveChannel();

    @FormUrlEncoded
    @POST("user/event")
    @NotNull
    Call<BaseResponse<String>> postUserEvent(@FieldMap @NotNull Map<String, Object> params);

    @FormUrlEncoded
    @POST("chat/message/deduction")
    @NotNull
    Call<BaseResponse<SendDeductionModel>> sendMessage(@FieldMap @NotNull Map<String, Integer> params);

    /**
     * The three values go as form fields named giftId, count and uid.
     */
    @FormUrlEncoded
    @POST("gift/send")
    @NotNull
    Call<BaseResponse<SendGiftResult>> sendGift(@Field("giftId") int giftId, @Field("count") int count, @Field("uid") int uid);

    @GET("version")
    @NotNull
    Call<BaseResponse<UpdateVersion>> version();
}

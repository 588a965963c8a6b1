/*
 * Retrofit declarations for the video call lifecycle: calling a user, then creating, joining,
 * renewing, refusing, cancelling or ending a call on a channel, plus fetching user details and
 * gift data. Each method returns an unexecuted Call wrapping a BaseResponse. Form-encoded methods
 * send their @Field arguments as the request body. DefaultImpls provides the default-argument form
 * of renewKey.
 */
package app.video.callstate.network;

import com.galretra.chat.librarygift.data.model.GiftModel;
import com.galretra.live.modulevideo.data.model.CallUserInfo;
import com.galretra.live.modulevideo.data.model.ChannelModel;
import com.galretra.live.modulevideo.data.model.JoinEndModel;
import com.galretra.live.modulevideo.data.model.JoinKeyModel;

import org.jetbrains.annotations.NotNull;

import app.common.net.BaseResponse;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.Call;

public interface CallApi {

    /**
     * 主动通话对方
     */
    @POST("chat/video/call")
    @FormUrlEncoded
    @NotNull
    Call<BaseResponse<ChannelModel>> callUser(@Field("uid") int targetId);

    @FormUrlEncoded
    @POST("video/newUserPay")
    @NotNull
    Call<BaseResponse<String>> payNewUser(@Field("cid") @NotNull String cid);

    /**
     * @param uid 用户id
     */
    @GET("user/detail/main")
    @NotNull
    Call<BaseResponse<CallUserInfo>> fetchUserDetail(@Query("uid") int uid);

    /**
     * @param channel 通话频道
     * @param timeStamp 时间戳
     */
    @POST("chat/video/createCall")
    @FormUrlEncoded
    @NotNull
    Call<BaseResponse<JoinKeyModel>> createCall(@Field("channel") @NotNull String channel, @Field("key") @NotNull String key, @Field("expireAt") @NotNull String timeStamp);

    /**
     * Unlike the int user ids elsewhere in this interface, uid here is passed as a String query
     * parameter.
     */
    @GET("gift")
    @NotNull
    Call<BaseResponse<GiftModel>> fetchGift(@Query("uid") @NotNull String uid);

    /**
     * refuseCall and refuseCallWithData post to the same path. This one sends channel and type as
     * form fields; the other sends its map through the body converter.
     */
    @FormUrlEncoded
    @POST("chat/video/refuse")
    @NotNull
    Call<BaseResponse<String>> refuseCall(@Field("channel") @NotNull String channel, @Field("type") int type);

    /**
     * 接受通话
     */
    @FormUrlEncoded
    @POST("chat/video/join/new")
    @NotNull
    Call<BaseResponse<JoinKeyModel>> joinNewCall(@Field("channel") @NotNull String channel);

    /**
     * 续key
     */
    @FormUrlEncoded
    @POST("chat/video/renew")
    @NotNull
    Call<BaseResponse<JoinKeyModel>> renewKey(@Field("channel") @NotNull String channel, @Field("requestTime") long requestTime);

    @FormUrlEncoded
    @POST("chat/video/cancel")
    @NotNull
    Call<BaseResponse<String>> cancelCall(@Field("channel") @NotNull String channel);

    /**
     * @param endReason 挂断原因
     */
    @FormUrlEncoded
    @POST("chat/video/end")
    @NotNull
    Call<BaseResponse<JoinEndModel>> endCall(@Field("channel") @NotNull String channel, @Field("type") int endReason);

    @POST("chat/video/refuse")
    @NotNull
    Call<BaseResponse<String>> refuseCallWithData(@retrofit2.http.Body @NotNull androidx.collection.ArrayMap<String ,Object> request);

    final class DefaultImpls {
        // mask 的第 2 位置位时 requestTime 取当前时间
        public static Call renewKey(CallApi api, String channel, long requestTime, int mask, Object marker) {
            // A non-null marker signals a super call with default arguments, which this form
            // rejects.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getRenewKey");
            }
            // The bit with value 2 chooses the timestamp: mask 2 sends System.currentTimeMillis(),
            // and mask 0 sends the given requestTime unchanged.
            return api.renewKey(channel, (mask & 2) != 0 ? System.currentTimeMillis() : requestTime);
        }
    }
}

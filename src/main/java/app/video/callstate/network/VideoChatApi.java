/*
 * Retrofit declarations keyed by a user id, each a form POST answered with a string: one returns a
 * channel string, the other ends the video chat for that user.
 */
package app.video.callstate.network;

import org.jetbrains.annotations.NotNull;

import app.common.net.BaseResponse;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.Call;

public interface VideoChatApi {

    /**
     * 获取远端对应的频道
     */
    @FormUrlEncoded
    @POST("chat/vvideo/channel")
    @NotNull
    Call<BaseResponse<String>> fetchVideoChannel(@Field("userId") int uid);



    @FormUrlEncoded
    @POST("chat/vvideo/end")
    @NotNull
    Call<BaseResponse<String>> endVideoChat(@Field("userId") int userId);

}

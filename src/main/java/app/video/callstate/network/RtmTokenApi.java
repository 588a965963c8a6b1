/*
 * Retrofit declaration fetching an RtmTokenModel with a parameterless GET; the Call is returned
 * unexecuted.
 */
package app.video.callstate.network;

import com.galretra.module_video_chat.bean.RtmTokenModel;

import org.jetbrains.annotations.NotNull;

import app.common.net.BaseResponse;
import retrofit2.http.GET;
import retrofit2.Call;

public interface RtmTokenApi {
    @GET("getRTMToken")
    @NotNull
    Call<BaseResponse<RtmTokenModel>> fetchRtmToken();
}

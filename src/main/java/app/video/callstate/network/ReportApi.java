/*
 * Retrofit declaration that posts call records as a request body: a map from string keys to lists
 * of VideoCallRecordModel, answered with a string BaseResponse.
 */
package app.video.callstate.network;

import com.galretra.live.modulevideo.data.model.VideoCallRecordModel;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.common.net.BaseResponse;
import retrofit2.http.POST;
import retrofit2.Call;

public interface ReportApi {
    /**
     * 视频通话上报
     */
    @POST("chat/video/report")
    @NotNull
    Call<BaseResponse<String>> reportCallRecords(@retrofit2.http.Body @NotNull androidx.collection.ArrayMap<String , List<VideoCallRecordModel>> model);
}

package app.video.callstate.network;

import com.galretra.live.modulevideo.data.model.VideoCallRecordModel;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.common.net.BaseResponse;
import s.a0.m_2;
import s.d_2;

/**
 * All call records travel in one request body. The reply payload is a String.
 */
public interface ReportApi {
    /**
     * 视频通话上报
     */
    @m_2("chat/video/report")
    @NotNull
    d_2<BaseResponse<String>> reportCallRecords(@s.a0.a @NotNull e.e.a<String , List<VideoCallRecordModel>> model);
}

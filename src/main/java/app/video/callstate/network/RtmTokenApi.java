package app.video.callstate.network;

import com.galretra.module_video_chat.bean.RtmTokenModel;

import org.jetbrains.annotations.NotNull;

import app.common.net.BaseResponse;
import s.a0.f_2;
import s.d_2;

/**
 * The request carries no parameters. The reply wraps an RtmTokenModel.
 */
public interface RtmTokenApi {
    @f_2("getRTMToken")
    @NotNull
    d_2<BaseResponse<RtmTokenModel>> fetchRtmToken();
}

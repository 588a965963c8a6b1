package app.video.callstate.network;

import org.jetbrains.annotations.NotNull;

import app.common.net.BaseResponse;
import s.a0.c;
import s.a0.e_2;
import s.a0.m_2;
import s.d_2;

/**
 * Both calls identify the peer by userId rather than by a channel. fetchVideoChannel returns the
 * channel as a String.
 */
public interface VideoChatApi {

    /**
     * 获取远端对应的频道
     */
    @e_2
    @m_2("chat/vvideo/channel")
    @NotNull
    d_2<BaseResponse<String>> fetchVideoChannel(@c("userId") int uid);



    @e_2
    @m_2("chat/vvideo/end")
    @NotNull
    d_2<BaseResponse<String>> endVideoChat(@c("userId") int userId);

}

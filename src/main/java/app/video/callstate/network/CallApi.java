package app.video.callstate.network;

import com.galretra.chat.librarygift.data.model.GiftModel;
import com.galretra.live.modulevideo.data.model.CallUserInfo;
import com.galretra.live.modulevideo.data.model.ChannelModel;
import com.galretra.live.modulevideo.data.model.JoinEndModel;
import com.galretra.live.modulevideo.data.model.JoinKeyModel;

import org.jetbrains.annotations.NotNull;

import app.common.net.BaseResponse;
import s.a0.c;
import s.a0.e_2;
import s.a0.f_2;
import s.a0.m_2;
import s.a0.r_2;
import s.d_2;

/**
 * createCall sends timeStamp as a String under the field name expireAt, not timeStamp.
 */
public interface CallApi {

    /**
     * 主动通话对方
     */
    @m_2("chat/video/call")
    @e_2
    @NotNull
    d_2<BaseResponse<ChannelModel>> callUser(@c("uid") int targetId);

    @e_2
    @m_2("video/newUserPay")
    @NotNull
    d_2<BaseResponse<String>> payNewUser(@c("cid") @NotNull String cid);

    /**
     * @param uid 用户id
     */
    @f_2("user/detail/main")
    @NotNull
    d_2<BaseResponse<CallUserInfo>> fetchUserDetail(@r_2("uid") int uid);

    /**
     * @param channel 通话频道
     * @param timeStamp 时间戳
     */
    @m_2("chat/video/createCall")
    @e_2
    @NotNull
    d_2<BaseResponse<JoinKeyModel>> createCall(@c("channel") @NotNull String channel, @c("key") @NotNull String key, @c("expireAt") @NotNull String timeStamp);

    /**
     * Unlike fetchUserDetail, uid here is a String, so callers holding an int id must convert it.
     */
    @f_2("gift")
    @NotNull
    d_2<BaseResponse<GiftModel>> fetchGift(@r_2("uid") @NotNull String uid);

    /**
     * Shares the chat/video/refuse path with refuseCallWithData. This form sends channel and type
     * as separate fields.
     */
    @e_2
    @m_2("chat/video/refuse")
    @NotNull
    d_2<BaseResponse<String>> refuseCall(@c("channel") @NotNull String channel, @c("type") int type);

    /**
     * 接受通话
     */
    @e_2
    @m_2("chat/video/join/new")
    @NotNull
    d_2<BaseResponse<JoinKeyModel>> joinNewCall(@c("channel") @NotNull String channel);

    /**
     * 续key
     */
    @e_2
    @m_2("chat/video/renew")
    @NotNull
    d_2<BaseResponse<JoinKeyModel>> renewKey(@c("channel") @NotNull String channel, @c("requestTime") long requestTime);

    /**
     * Only the channel is sent. Unlike endCall, no reason type goes with a cancel.
     */
    @e_2
    @m_2("chat/video/cancel")
    @NotNull
    d_2<BaseResponse<String>> cancelCall(@c("channel") @NotNull String channel);

    /**
     * @param endReason 挂断原因
     */
    @e_2
    @m_2("chat/video/end")
    @NotNull
    d_2<BaseResponse<JoinEndModel>> endCall(@c("channel") @NotNull String channel, @c("type") int endReason);

    /**
     * Same path as refuseCall, but the whole request object is passed as a single body argument.
     */
    @m_2("chat/video/refuse")
    @NotNull
    d_2<BaseResponse<String>> refuseCallWithData(@s.a0.a @NotNull e.e.a<String ,Object> request);

    /**
     * Static route into renewKey, where mask chooses between the given requestTime and the current
     * time.
     */
    final class DefaultImpls {
        // mask 的第 2 位置位时 requestTime 取当前时间
        public static d_2 renewKey(CallApi api, String channel, long requestTime, int mask, Object marker) {
            // Any non-null marker throws, so callers must pass null.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getRenewKey");
            }
            // Example: mask 2 or 3 sends System.currentTimeMillis(). Mask 0 or 1 sends requestTime
            // as given.
            return api.renewKey(channel, (mask & 2) != 0 ? System.currentTimeMillis() : requestTime);
        }
    }
}

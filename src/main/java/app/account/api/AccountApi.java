package app.account.api;

import com.galretra.live.base.data.model.UserInfo;
import com.galretra.live.bean.AliyunKey;
import com.galretra.live.modulemine.bean.DndBean;
import com.galretra.live.modulemine.bean.IntroductionBean;

import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.common.net.BaseResponse;
import s.a0.e_2;
import s.a0.f_2;
import s.a0.m_2;
import s.a0.r_2;
import s.d_2;

public interface AccountApi {
    /**
     * 获取用户自我介绍列表
     */
    @f_2("account/mood/list")
    @NotNull
    d_2<BaseResponse<List<IntroductionBean>>> getIntroductionList(@r_2("begin") int begin, @r_2("count") int count);

    /**
     * 申请上传key
     */
    @e_2
    @m_2("storage/upload/apply")
    @NotNull
    d_2<BaseResponse<AliyunKey>> apply(@s.a0.c("public") @NotNull String accessType);

    /**
     * The map is sent whole, so only the keys put into it reach the server.
     * AccountRepository.updateUserInfo leaves out empty fields.
     */
    @m_2("account")
    @NotNull
    d_2<BaseResponse<UserInfo>> updateAccount(@s.a0.a @NotNull HashMap<String, Object> params);

    /**
     * 设置免扰
     */
    @m_2("v3.1.0/account")
    @NotNull
    d_2<BaseResponse<DndBean>> updateDndSettings(@s.a0.a @NotNull e.e.a<String, Object> params);

    /**
     * 举报
     */
    @e_2
    @m_2("report")
    @NotNull
    d_2<BaseResponse<String>> reportUser(
            @s.a0.c("uid") @NotNull String userId,
            @s.a0.c("kind") @NotNull String kind,
            @s.a0.c("text") @NotNull String text);

    final class DefaultImpls {
        // Fills in default arguments selected by the mask bits: begin = 0, count = 100
        public static d_2 getIntroductionListDefault(AccountApi api, int begin, int count, int mask, Object superCall) {
            // Any non-null superCall throws, whatever the mask is.
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getIntroductionList");
            }
            // Bit 1 selects begin = 0 and bit 2 selects count = 100. With mask 3 the call is
            // getIntroductionList(0, 100). With mask 2 and begin 20 it is (20, 100).
            return api.getIntroductionList((mask & 1) != 0 ? 0 : begin, (mask & 2) != 0 ? 100 : count);
        }
    }
}

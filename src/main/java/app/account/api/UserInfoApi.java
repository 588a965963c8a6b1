package app.account.api;

import com.galretra.live.base.data.model.UserInfo;
import com.galretra.live.modulemine.bean.GoodsModel;
import com.galretra.live.modulemine.bean.UserIntroduction;

import org.jetbrains.annotations.NotNull;

import app.common.net.BaseResponse;
import s.a0.f_2;
import s.a0.m_2;
import s.d_2;

/**
 * getUserIntroduction uses the same "v3.1.0/account" path as AccountApi.updateDndSettings. Only
 * the response type differs.
 */
public interface UserInfoApi {

    /**
     * 获取用户自己信息
     */
    @f_2("user/myAccount")
    @NotNull
    d_2<BaseResponse<UserInfo>> getUserAccount();

    /**
     * 获取用户自我介绍
     */
    @m_2("v3.1.0/account")
    @NotNull
    d_2<BaseResponse<UserIntroduction>> getUserIntroduction(@s.a0.a @NotNull e.e.a<String, Object> params);

    @f_2("user/subsCommdity")
    @NotNull
    d_2<BaseResponse<GoodsModel>> getGoodsList();

}

/*
 * Declares Retrofit endpoints for user account, introduction and goods data, each returning an
 * unexecuted Call parsed into a BaseResponse. getUserIntroduction posts to the same path as
 * AccountApi.updateDndSettings but parses the reply as UserIntroduction.
 */
package app.account.api;

import com.galretra.live.base.data.model.UserInfo;
import com.galretra.live.modulemine.bean.GoodsModel;
import com.galretra.live.modulemine.bean.UserIntroduction;

import org.jetbrains.annotations.NotNull;

import app.common.net.BaseResponse;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.Call;

public interface UserInfoApi {

    /**
     * 获取用户自己信息
     */
    @GET("user/myAccount")
    @NotNull
    Call<BaseResponse<UserInfo>> getUserAccount();

    /**
     * 获取用户自我介绍
     */
    @POST("v3.1.0/account")
    @NotNull
    Call<BaseResponse<UserIntroduction>> getUserIntroduction(@retrofit2.http.Body @NotNull androidx.collection.ArrayMap<String, Object> params);

    /**
     * Sends no query or body; the response is parsed as GoodsModel.
     */
    @GET("user/subsCommdity")
    @NotNull
    Call<BaseResponse<GoodsModel>> getGoodsList();

}

/*
 * Declares Retrofit endpoints for the account service. Each method only builds an unexecuted Call
 * whose response body is parsed into a BaseResponse of the named type, and the caller enqueues or
 * executes it. Form-encoded methods send their arguments as named form fields, while the two
 * map-taking methods send the whole map as the request body.
 */
package app.account.api;

import com.galretra.live.base.data.model.UserInfo;
import com.galretra.live.bean.AliyunKey;
import com.galretra.live.modulemine.bean.DndBean;
import com.galretra.live.modulemine.bean.IntroductionBean;

import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.common.net.BaseResponse;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.Call;

public interface AccountApi {
    /**
     * 获取用户自我介绍列表
     */
    @GET("account/mood/list")
    @NotNull
    Call<BaseResponse<List<IntroductionBean>>> getIntroductionList(@Query("begin") int begin, @Query("count") int count);

    /**
     * 申请上传key
     */
    @FormUrlEncoded
    @POST("storage/upload/apply")
    @NotNull
    Call<BaseResponse<AliyunKey>> apply(@retrofit2.http.Field("public") @NotNull String accessType);

    /**
     * No keys are required here; AccountRepository.updateUserInfo puts only the non-empty profile
     * fields into this map.
     */
    @POST("account")
    @NotNull
    Call<BaseResponse<UserInfo>> updateAccount(@retrofit2.http.Body @NotNull HashMap<String, Object> params);

    /**
     * 设置免扰
     */
    @POST("v3.1.0/account")
    @NotNull
    Call<BaseResponse<DndBean>> updateDndSettings(@retrofit2.http.Body @NotNull androidx.collection.ArrayMap<String, Object> params);

    /**
     * 举报
     */
    @FormUrlEncoded
    @POST("report")
    @NotNull
    Call<BaseResponse<String>> reportUser(
            @retrofit2.http.Field("uid") @NotNull String userId,
            @retrofit2.http.Field("kind") @NotNull String kind,
            @retrofit2.http.Field("text") @NotNull String text);

    final class DefaultImpls {
        // Fills in default arguments selected by the mask bits: begin = 0, count = 100
        public static Call getIntroductionListDefault(AccountApi api, int begin, int count, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getIntroductionList");
            }
            // Bit 1 replaces begin and bit 2 replaces count: mask 3 calls getIntroductionList(0,
            // 100), and mask 2 with begin 20 calls getIntroductionList(20, 100).
            return api.getIntroductionList((mask & 1) != 0 ? 0 : begin, (mask & 2) != 0 ? 100 : count);
        }
    }
}

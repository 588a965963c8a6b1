/*
 * Declares Retrofit calls for follow and chat features: posting a follow request with a free-form
 * map body, applying for an upload key, paging the follower list, loading a chat partner's basic
 * info, and fetching a messaging token for a nickname and portrait. Each method returns an
 * unexecuted Call. DefaultImpls supplies Kotlin default paging values to Java callers.
 */
package app.message.api2;

import com.galretra.live.base.data.model.RCToken;
import com.galretra.live.base.data.model.SimpleUserInfo;
import com.galretra.live.bean.AliyunKey;
import com.galretra.live.modulemessage.data.model.LikeItemModel;

import app.common.net.BaseResponse;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface FollowApi {

    @POST("user/follow")
    @NotNull
    Call<BaseResponse<String>> followUser(@Body @NotNull androidx.collection.ArrayMap<String, Object> body);

    @FormUrlEncoded
    @POST("storage/upload/apply")
    @NotNull
    Call<BaseResponse<AliyunKey>> apply(@Field("public") @NotNull String type2);


    @GET("user/followerList")
    @NotNull
    Call<BaseResponse<List<LikeItemModel>>> getFollower(@Query("begin") int begin, @Query("count") int count);

    @GET("account/chatuserinfo")
    @NotNull
    Call<BaseResponse<SimpleUserInfo>> getChatUserInfo(@Query("uid") int uid);

    @GET("rongCloudToken")
    @NotNull
    Call<BaseResponse<RCToken>> getRongCloudToken(@Query("nickname") @NotNull String nickname,
                                                  @Query("portrait") @NotNull String portrait);

    // Kotlin default-argument bridge: bit 1 of mask defaults begin to 0, bit 2 count to 10
    final class DefaultImpls {
        public static Call getFollower$default(FollowApi api, int begin, int count, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getFollower");
            }
            // For example, mask 1 with begin 5 and count 20 requests begin 0 and count 20, and
            // mask 3 requests begin 0 and count 10.
            return api.getFollower((mask & 1) != 0 ? 0 : begin, (mask & 2) != 0 ? 10 : count);
        }
    }
}

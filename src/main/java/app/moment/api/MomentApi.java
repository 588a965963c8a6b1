/*
 * Declares the Retrofit endpoints for the discover feed, a user's feed and liking a moment. Each
 * method only builds a Call, and nothing is sent until the caller executes or enqueues it.
 * DefaultImpls fills in the default page start and page size: the caller passes a bit mask, and
 * each set bit replaces the matching argument with its default before the interface method is
 * called.
 */
package app.moment.api;

import android.util.ArrayMap;

import app.common.net.BaseResponse;

import com.galretra.live.modulemoment.data.model.MomentInfo;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 瞬间相关接口
 */
public interface MomentApi {

    /**
     * 获取发现页瞬间列表
     * @param begin 查询开始页
     * @param count 每页查询数量 默认10
     * @return 瞬间列表
     */
    @GET("discover/feed")
    @NotNull
    Call<BaseResponse<List<MomentInfo>>> getDiscoverFeed(@Query("begin") int begin, @Query("count") int count);

    /**
     * 获取个人中心瞬间列表
     * @param uid 用户ID
     * @param begin 查询开始页 默认0
     * @param count 每页查询数量 默认10
     * @return 瞬间列表
     */
    @GET("user/detail/feed")
    @NotNull
    Call<BaseResponse<List<MomentInfo>>> getUserFeed(@Query("uid") int uid, @Query("begin") int begin, @Query("count") int count);

    /**
     * 瞬间点赞
     * @param body 请求参数
     */
    @POST("discover/feed-like")
    @NotNull
    Call<BaseResponse<String>> likeFeed(@Body @NotNull ArrayMap<String, Integer> body);

    /**
     * 带默认参数的调用，mask 中的位表示对应参数取默认值
     */
    final class DefaultImpls {
        /**
         * Bit 2 replaces begin with 0 and bit 4 replaces count with 10. For example, mask 6 gives
         * getUserFeed(uid, 0, 10), while mask 0 passes all three arguments through. A non-null
         * superCall throws.
         */
        public static Call getUserFeed$default(MomentApi api, int uid, int begin, int count, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getMoment");
            }
            return api.getUserFeed(uid, (mask & 2) != 0 ? 0 : begin, (mask & 4) != 0 ? 10 : count);
        }

        /**
         * Only bit 2 is checked, and it replaces count with 10; begin is always passed through as
         * given.
         */
        public static Call getDiscoverFeed$default(MomentApi api, int begin, int count, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getMoment");
            }
            return api.getDiscoverFeed(begin, (mask & 2) != 0 ? 10 : count);
        }
    }
}

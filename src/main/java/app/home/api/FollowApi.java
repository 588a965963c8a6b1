/*
 * Declares the follow endpoints as Retrofit calls: a paged follower list, and a follow request
 * whose map becomes the request body. DefaultImpls fills in omitted paging arguments before it
 * calls the interface.
 */
package app.home.api;

import com.galretra.live.modulehome.data.model.FocusUserModel;

import app.common.net.BaseResponse;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.Call;

public interface FollowApi {
  @GET("user/followerList") @NotNull
  Call<BaseResponse<List<FocusUserModel>>> getFollower(@Query("begin") int begin,
      @Query("count") int count);

  @POST("user/follow") @NotNull
  Call<BaseResponse<String>> followUser(@retrofit2.http.Body @NotNull androidx.collection.ArrayMap<String, Object> body);

  final class DefaultImpls {
    public static Call getFollower(FollowApi api, int begin, int count, int mask,
        Object o) {
      if (o != null) {
        throw new UnsupportedOperationException(
            "Super calls with default arguments not supported in this target, function: getFollower");
      }
      // Each mask bit marks an omitted argument. Mask 3 turns any call into getFollower(0, 10),
      // and mask 2 keeps begin but uses count 10.
      if ((mask & 0x1) != 0) begin = 0;
      if ((mask & 0x2) != 0) count = 10;

      return api.getFollower(begin, count);
    }
  }
}

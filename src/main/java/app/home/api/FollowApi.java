package app.home.api;

import com.galretra.live.modulehome.data.model.FocusUserModel;

import app.common.net.BaseResponse;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import s.a0.f_2;
import s.a0.m_2;
import s.a0.r_2;
import s.d_2;

public interface FollowApi {
  @f_2("user/followerList") @NotNull
  d_2<BaseResponse<List<FocusUserModel>>> getFollower(@r_2("begin") int begin,
      @r_2("count") int count);

  @m_2("user/follow") @NotNull
  d_2<BaseResponse<String>> followUser(@s.a0.a @NotNull e.e.a<String, Object> body);

  /**
   * Fills in defaults for getFollower. Mask bit 0x1 sets begin to 0 and bit 0x2 sets count to 10,
   * so mask 3 gives getFollower(0, 10). A non-null last argument always throws.
   */
  final class DefaultImpls {
    public static d_2 getFollower(FollowApi api, int begin, int count, int mask,
        Object o) {
      if (o != null) {
        throw new UnsupportedOperationException(
            "Super calls with default arguments not supported in this target, function: getFollower");
      }
      if ((mask & 0x1) != 0) begin = 0;
      if ((mask & 0x2) != 0) count = 10;

      return api.getFollower(begin, count);
    }
  }
}

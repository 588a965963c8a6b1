package app.home.api;

import com.galretra.live.modulehome.data.model.BannerModel;
import com.galretra.live.modulehome.data.model.PopularResultModel;

import app.common.net.BaseResponse;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import s.a0.f_2;
import s.a0.r_2;
import s.d_2;

public interface HomeApi {
  @f_2("home/authList")
  @NotNull
  d_2<BaseResponse<PopularResultModel>> getPopularList(@r_2("countryCode") int countryCode,
      @r_2("page") int page, @r_2("count") int count, @r_2("tactics") int tactics);

  @f_2("getBanners")
  @NotNull
  d_2<BaseResponse<List<BannerModel>>> getBanners();

  final class DefaultImpls {
    /**
     * Fills in defaults for getPopularList. Bit 0x1 belongs to countryCode, which has no default
     * and is always passed as given. Bits 0x2, 0x4 and 0x8 set page 0, count 10 and tactics 1. For
     * example, mask 0xE gives (countryCode, 0, 10, 1).
     */
    public static d_2 getPopularList(HomeApi api, int countryCode, int page, int count,
        int tactics, int mask, Object o) {
      if (o != null) {
        throw new UnsupportedOperationException(
            "Super calls with default arguments not supported in this target, function: getPopularList");
      }
      if ((mask & 0x2) != 0) page = 0;
      if ((mask & 0x4) != 0) count = 10;
      if ((mask & 0x8) != 0) tactics = 1;
      return api.getPopularList(countryCode, page, count, tactics);
    }
  }
}

/*
 * Declares the home-screen endpoints as Retrofit calls: a paged popular list filtered by country
 * code and tactics, and the banner list. DefaultImpls supplies fallback paging values.
 */
package app.home.api;

import com.galretra.live.modulehome.data.model.BannerModel;
import com.galretra.live.modulehome.data.model.PopularResultModel;

import app.common.net.BaseResponse;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.Call;

public interface HomeApi {
  @GET("home/authList")
  @NotNull
  Call<BaseResponse<PopularResultModel>> getPopularList(@Query("countryCode") int countryCode,
      @Query("page") int page, @Query("count") int count, @Query("tactics") int tactics);

  @GET("getBanners")
  @NotNull
  Call<BaseResponse<List<BannerModel>>> getBanners();

  final class DefaultImpls {
    public static Call getPopularList(HomeApi api, int countryCode, int page, int count,
        int tactics, int mask, Object o) {
      if (o != null) {
        throw new UnsupportedOperationException(
            "Super calls with default arguments not supported in this target, function: getPopularList");
      }
      // Bit 0x1 is never tested, so countryCode always comes from the caller. Mask 0xE with
      // country 5 yields getPopularList(5, 0, 10, 1).
      if ((mask & 0x2) != 0) page = 0;
      if ((mask & 0x4) != 0) count = 10;
      if ((mask & 0x8) != 0) tactics = 1;
      return api.getPopularList(countryCode, page, count, tactics);
    }
  }
}

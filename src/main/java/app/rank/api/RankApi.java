/*
 * Declares a Retrofit interface whose two methods call the same getUserOrAnchorsRank path and send
 * the given integer as the type query parameter. DefaultImpls holds static helpers that substitute
 * a default type when bit 0 of the mask is set: 1 for the user call and 2 for the anchors call.
 */
package app.rank.api;

import com.galretra.live.rank.data.model.RankBean;

import app.common.net.BaseResponse;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RankApi {
    @GET("user/getUserOrAnchorsRank")
    @NotNull
    Call<BaseResponse<List<RankBean>>> getUserBank(@Query("type") int type);

    @GET("user/getUserOrAnchorsRank")
    @NotNull
    Call<BaseResponse<List<RankBean>>> getAnchorsBank(@Query("type") int type);

    final class DefaultImpls {
        public static Call getUserBank$default(RankApi api, int type, int defaultMask, Object handle) {
            // A non-null handle is rejected with UnsupportedOperationException before any call is
            // built.
            if (handle != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getUserBank");
            } else {
                // Mask 1 replaces the passed type with 1. Mask 0 keeps the caller's value, so type
                // 2 stays 2.
                if ((defaultMask & 1) != 0) {
                    type = 1;
                }

                return api.getUserBank(type);
            }
        }

        public static Call getAnchorsBank$default(RankApi api, int type, int defaultMask, Object handle) {
            if (handle != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getAnchorsBank");
            } else {
                // Same rule as above, but the default is 2.
                if ((defaultMask & 1) != 0) {
                    type = 2;
                }

                return api.getAnchorsBank(type);
            }
        }
    }
}

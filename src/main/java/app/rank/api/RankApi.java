package app.rank.api;

import com.galretra.live.rank.data.model.RankBean;

import app.common.net.BaseResponse;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import s.a0.f_2;
import s.a0.r_2;
import s.d_2;

/**
 * Both methods call the same endpoint. Only the type query value tells user ranks from anchor
 * ranks.
 */
public interface RankApi {
    @f_2("user/getUserOrAnchorsRank")
    @NotNull
    d_2<BaseResponse<List<RankBean>>> getUserBank(@r_2("type") int type);

    @f_2("user/getUserOrAnchorsRank")
    @NotNull
    d_2<BaseResponse<List<RankBean>>> getAnchorsBank(@r_2("type") int type);

    final class DefaultImpls {
        /**
         * When bit 0 of defaultMask is set, no type was passed and users default to type 1. A
         * non-null handle always throws.
         */
        public static d_2 getUserBank$default(RankApi api, int type, int defaultMask, Object handle) {
            if (handle != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getUserBank");
            } else {
                if ((defaultMask & 1) != 0) {
                    type = 1;
                }

                return api.getUserBank(type);
            }
        }

        /**
         * Same rule as above, except that anchors default to type 2.
         */
        public static d_2 getAnchorsBank$default(RankApi api, int type, int defaultMask, Object handle) {
            if (handle != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getAnchorsBank");
            } else {
                if ((defaultMask & 1) != 0) {
                    type = 2;
                }

                return api.getAnchorsBank(type);
            }
        }
    }
}

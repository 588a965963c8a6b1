/*
 * Retrofit interface with a single GET on the relative path giftlist that returns the full gift
 * list wrapped in a BaseResponse.
 */
package app.gift.api;

import com.galretra.chat.librarygift.data.model.GiftsModel;

import app.common.net.BaseResponse;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.GET;
import retrofit2.Call;

public interface GiftApi {
    /**
     * 获取全部礼物
     */
    @GET("giftlist")
    @NotNull
    Call<BaseResponse<GiftsModel>> loadGifts();

}

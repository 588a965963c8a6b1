package app.gift.api;

import com.galretra.chat.librarygift.data.model.GiftsModel;

import app.common.net.BaseResponse;

import org.jetbrains.annotations.NotNull;

import s.a0.f_2;
import s.d_2;

/**
 * Loads the full gift list wrapped in a BaseResponse.
 */
public interface GiftApi {
    /**
     * 获取全部礼物
     */
    @f_2("giftlist")
    @NotNull
    d_2<BaseResponse<GiftsModel>> loadGifts();

}

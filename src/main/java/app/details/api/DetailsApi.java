package app.details.api;

import com.galretra.live.base.data.model.Media;
import com.galretra.live.moduledetails.data.model.DetailsModel;

import app.common.net.BaseResponse;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import s.a0.f_2;
import s.a0.m_2;
import s.a0.r_2;
import s.d_2;

public interface DetailsApi {

    /**
     * Album media for user uid, fetched one page at a time by pageId and pageSize.
     */
    @f_2("user/detail/album")
    @NotNull
    d_2<BaseResponse<List<Media>>> getDetailAlbum(
            @r_2("uid") int uid,
            @r_2("pageId") int pageId,
            @r_2("pageSize") int pageSize
    );


    /**
     * Main profile data for user uid.
     */
    @f_2("user/detail/main")
    @NotNull
    d_2<BaseResponse<DetailsModel>> getDetailMain(
            @r_2("uid") int uid
    );

    /**
     * Request arguments go in arrayMap as key-value pairs; the response payload is a String.
     */
    @m_2("user/follow")
    @NotNull
    d_2<BaseResponse<String>> followUser(
            @s.a0.a @NotNull e.e.a<String, Object> arrayMap
    );

}

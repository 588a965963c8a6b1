/*
 * Retrofit service for the user-details screen: it fetches the main profile and a paged album by
 * uid, and posts a follow request. Each method returns an unexecuted Call whose body is wrapped in
 * BaseResponse, so callers decide when and on which thread it runs.
 */
package app.details.api;

import com.galretra.live.base.data.model.Media;
import com.galretra.live.moduledetails.data.model.DetailsModel;

import app.common.net.BaseResponse;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import androidx.collection.ArrayMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface DetailsApi {

    /**
     * uid, pageId and pageSize are appended as query parameters exactly as passed.
     */
    @GET("user/detail/album")
    @NotNull
    Call<BaseResponse<List<Media>>> getDetailAlbum(
            @Query("uid") int uid,
            @Query("pageId") int pageId,
            @Query("pageSize") int pageSize
    );


    @GET("user/detail/main")
    @NotNull
    Call<BaseResponse<DetailsModel>> getDetailMain(
            @Query("uid") int uid
    );

    /**
     * The map becomes the request body, serialized by whichever converter the Retrofit instance is
     * configured with.
     */
    @POST("user/follow")
    @NotNull
    Call<BaseResponse<String>> followUser(
            @Body @NotNull ArrayMap<String, Object> arrayMap
    );

}

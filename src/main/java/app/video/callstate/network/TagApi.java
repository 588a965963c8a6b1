/*
 * Retrofit declarations for tags: a GET returning a list of Tag objects, and a form-encoded POST
 * that submits one tag id for one user id and is answered with a string.
 */
package app.video.callstate.network;

import com.galretra.live.modulevideo.data.model.Tag;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.common.net.BaseResponse;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.Call;

public interface TagApi {
    /**
     * 加载标签列表
     */
    @GET("user/load-tags")
    @NotNull
    Call<BaseResponse<List<Tag>>> loadTags();

    /**
     * 提交标签
     */
    @FormUrlEncoded
    @POST("user/submit-tags")
    @NotNull
    Call<BaseResponse<String>> submitTags(@Field("userId") int userId, @Field("tagId") int tagId);
}

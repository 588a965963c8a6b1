/*
 * Retrofit declaration for a form-encoded POST to account/host/search. It sends the query as the
 * text field and returns a Call wrapping a BaseResponse with a list of SearchUserInfo.
 */
package app.search.network;

import com.galretra.chat.modulesearch.data.model.SearchUserInfo;

import app.common.net.BaseResponse;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 搜索用户 API 接口
 * 
 * 定义搜索用户的请求方法。
 */
public interface SearchApi {
    @FormUrlEncoded
    @POST("account/host/search")
    @NotNull
    Call<BaseResponse<List<SearchUserInfo>>> searchUsers(
            @Field(value = "text") @NotNull String text
    );
}

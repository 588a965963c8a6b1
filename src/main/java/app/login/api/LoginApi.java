/*
 * Declares the Retrofit calls for the login module: plain login, Facebook-style login,
 * registration and visitor binding, each answering with a Call that wraps a BaseResponse. The
 * login and Facebook variants share the account/login endpoint, one sending a map body and the
 * other form fields. The nested helper supplies the default login type when a caller leaves it
 * out.
 */
package app.login.api;

import android.util.ArrayMap;

import app.common.net.BaseResponse;

import com.galretra.live.modulelogin.data.model.LoginResultModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LoginApi {

    /**
     * Sends the whole map as the request body, so its encoding depends on the converter the
     * Retrofit instance was built with.
     */
    @POST("account/login")
    @NotNull Call<BaseResponse<LoginResultModel>> login(@Body @NotNull ArrayMap<String, String> params);

    /**
     * Same endpoint as login, but the values go as form fields, which FormUrlEncoded requires for
     * the Field parameters.
     */
    @FormUrlEncoded
    @POST("account/login")
    @NotNull Call<BaseResponse<LoginResultModel>> loginFacebook(
            @Field("firebaseToken") @NotNull String firebaseToken,
            @Field("accessToken") @NotNull String accessToken,
            @Field("type") @NotNull String type);

    @FormUrlEncoded
    @POST("account/register")
    @NotNull Call<BaseResponse<LoginResultModel>> register(
            @Field("firebaseToken") @NotNull String firebaseToken,
            @Field("id") @Nullable String id,
            @Field("platform") @Nullable String platform,
            @Field("token") @Nullable String token,
            @Field("nickname") @Nullable String nickname,
            @Field("gender") @Nullable String gender,
            @Field("cover") @Nullable String cover,
            @Field("birthday") @Nullable String birthday);

    /**
     * Takes the androidx ArrayMap, not the android.util one used by login, so callers must build
     * the matching type.
     */
    @POST("account/bindVisitor")
    @NotNull Call<BaseResponse<String>> bindVisitor(@Body @NotNull androidx.collection.ArrayMap<String, String> params);

    final class LoginApiDefaults {
        // 默认参数: 未传 type 时使用 "facebook"
        public static Call loginFacebook(LoginApi api, String token, String accessToken, String type, int defaultMask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: loginFacebook");
            }

            return api.loginFacebook(token, accessToken, (defaultMask & 4) != 0 ? "facebook" : type);
        }
    }
}

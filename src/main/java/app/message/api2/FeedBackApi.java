/*
 * Declares Retrofit calls for the feedback screen: fetching the questions, fetching the answers
 * for one question id, and posting a message as a form. Each method returns an unexecuted Call
 * wrapping a BaseResponse. DefaultImpls lets Java callers invoke sendQuestion with Kotlin-style
 * defaults.
 */
package app.message.api2;

import com.galretra.live.modulemessage.data.model.FeedBackAnswerModel;
import com.galretra.live.modulemessage.data.model.FeedBackQuestionModel;

import app.common.net.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface FeedBackApi {

    @GET("user/feedback/question")
    @NotNull
    Call<BaseResponse<ArrayList<FeedBackQuestionModel>>> getFeedBackQuestions();


    @GET("user/feedback/answer")
    @NotNull
    Call<BaseResponse<List<FeedBackAnswerModel>>> getFeedBackAnswers(@Query("qid") int qid);

    @FormUrlEncoded
    @POST("chat/message/send")
    @NotNull
    Call<BaseResponse<String>> sendQuestion(@Field("uid") @NotNull String token, @Field("type") int type,
                                            @Field("message") @NotNull String content);

    // Kotlin default-argument bridge: bit 1 of mask defaults the uid to "10000", bit 2 the type to 0
    final class DefaultImpls {
        public static Call sendQuestion$default(FeedBackApi api, String token, int type, String content, int mask,
                                                Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: sendQuestion");
            }
            // No mask bit is checked for content, so it always comes from the argument. For
            // example, mask 2 keeps the given token but sends type 0.
            return api.sendQuestion((mask & 1) != 0 ? String.valueOf(10000) : token, (mask & 2) != 0 ? 0 : type, content);
        }
    }
}

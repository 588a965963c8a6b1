/*
 * Sends account requests asynchronously: each instance method fetches AccountApi from
 * NetworkClient's shared instance, builds the Call and enqueues it, so the caller's
 * LoginAwareCallback receives the result when the request completes. The static Default helpers
 * replace each argument whose mask bit is set with a fixed value, then delegate to the matching
 * instance method. The class keeps no state apart from the INSTANCE singleton.
 */
package app.account.api;

import android.text.TextUtils;

import com.galretra.live.base.data.model.UserInfo;
import com.galretra.live.bean.AliyunKey;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

import app.callback.LoginAwareCallback;
import app.network.NetworkClient;
import app.common.net.BaseResponse;
import retrofit2.Call;

public final class AccountRepository {

    public static final AccountRepository INSTANCE = new AccountRepository();

    // Default arguments selected by the mask bits: accessType = "true"
    public static void requestUploadKeyDefault(AccountRepository repository, String accessType, LoginAwareCallback callback, int mask, Object unused) {
        // Mask bit 1 sends the string "true" as the public form field in place of accessType.
        repository.requestUploadKey((mask & 1) != 0 ? "true" : accessType, callback);
    }

    // Default arguments selected by the mask bits: every field defaults to ""
    public static void updateUserInfoDefault(AccountRepository repository, String portrait, String nickname, String gender, String birthday, LoginAwareCallback callback, int mask, Object unused) {
        // Defaulted fields become empty strings, which updateUserInfo then drops; mask 5 (bits 1
        // and 4) blanks portrait and gender, so only nickname and birthday can reach the request.
        repository.updateUserInfo((mask & 1) != 0 ? "" : portrait, (mask & 2) != 0 ? "" : nickname, (mask & 4) != 0 ? "" : gender, (mask & 8) != 0 ? "" : birthday, callback);
    }

    // Default arguments selected by the mask bits: uid = "0", kind = "3"
    public static void submitReportDefault(AccountRepository repository, String uid, String kind, String text, LoginAwareCallback callback, int mask, Object unused) {
        // Mask 3 reports uid "0" with kind "3"; text has no default and is passed as given.
        repository.submitReport((mask & 1) != 0 ? "0" : uid, (mask & 2) != 0 ? "3" : kind, text, callback);
    }

    /**
     * 申请上传key
     */
    public final void requestUploadKey(@NotNull String accessType, @NotNull LoginAwareCallback<AliyunKey> callback) {
        AccountApi api = NetworkClient.Companion.getInstance().getService(AccountApi.class);
        // If the service or the Call is null, nothing is sent and the callback is never invoked.
        if (api != null) {
            Call<BaseResponse<AliyunKey>> call = api.apply(accessType);
            if (call != null) {
                call.enqueue(callback);
            }
        }
    }

    public final void updateUserInfo(@NotNull String portrait, @NotNull String nickname, @NotNull String gender, @NotNull String birthday, @NotNull LoginAwareCallback<UserInfo> callback) {
        // TextUtils.isEmpty treats null and "" alike, so either value leaves its key out; with all
        // four fields empty the body is an empty map.
        HashMap<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(portrait)) {
            params.put("portrait", portrait);
        }

        if (!TextUtils.isEmpty(nickname)) {
            params.put("nickname", nickname);
        }

        if (!TextUtils.isEmpty(gender)) {
            params.put("gender", gender);
        }

        if (!TextUtils.isEmpty(birthday)) {
            params.put("birthday", birthday);
        }

        AccountApi api = NetworkClient.Companion.getInstance().getService(AccountApi.class);
        if (api != null) {
            Call<BaseResponse<UserInfo>> call = api.updateAccount(params);
            if (call != null) {
                call.enqueue(callback);
            }
        }
    }

    public final void submitReport(@NotNull String uid, @NotNull String kind, @NotNull String text, @NotNull LoginAwareCallback<String> callback) {
        AccountApi api = NetworkClient.Companion.getInstance().getService(AccountApi.class);
        if (api != null) {
            Call<BaseResponse<String>> call = api.reportUser(uid, kind, text);
            if (call != null) {
                call.enqueue(callback);
            }
        }
    }
}

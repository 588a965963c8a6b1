/*
 * Handles a failed API call for observers that extend this class. The base class's error handling
 * runs first. An ApiException with code 2 then opens the login route. Finally, any non-null error
 * message is shown as a toast.
 */
package app.callback;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galretra.live.base.base.BaseApp;

import app.common.net.ApiObserver;
import app.common.net.BaseResponse;
import app.network.ApiException;
import app.util.ToastKt;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

public abstract class LoginAwareCallback<T> extends ApiObserver<T> {

  @Override
  public void onError(@NotNull final Call<BaseResponse<T>> call,
      @NotNull final Throwable throwable) {
    super.onError(call, throwable);

    // Error code 2 means the session is no longer valid: go to the login page
    if (throwable instanceof ApiException) {
      if (((ApiException) throwable).getCode() == 2) {
        ARouter.getInstance().build("/login/login").navigation();
      }
    }

    String msg = throwable.getMessage();

    // A throwable without a message shows no toast, but a code 2 error still navigates.
    if (msg != null) {
      ToastKt.toastContext(BaseApp.getContext(), msg);
    }
  }
}

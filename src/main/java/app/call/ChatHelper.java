/*
 * Declares a chat helper contract: showing on a FragmentActivity, reporting support, building URL
 * and message strings, plus init, release and destroy hooks.
 */
package app.call;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import org.jetbrains.annotations.NotNull;

public interface ChatHelper {
    void show(@NotNull FragmentActivity activity);
    boolean isSupported();
    @NotNull
    String buildUrl(@NotNull String companyId, @NotNull String name);
    void onInit();
    void release();

    void onDestroy();

    @NotNull
    String getMessage(@NotNull Context context, @NotNull String phone);
}

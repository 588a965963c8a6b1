/*
 * Implements ChatHelper with fixed placeholder answers. It claims support and returns empty
 * strings for URL and message requests. onInit and release throw Kotlin's NotImplementedError, so
 * the init and release path cannot run with this class.
 */
package app.stub;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.call.ChatHelper;

import kotlin.NotImplementedError;

import org.jetbrains.annotations.NotNull;

public final class StubChatHelper implements ChatHelper {
    @Override
    public void release() {
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    /**
     * Because this returns true while onInit throws, a caller that checks support before init will
     * reach the exception.
     */
    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    @NotNull
    public String buildUrl(@NotNull String companyId, @NotNull String userId) {
        return "";
    }

    @Override
    public void onDestroy() {
    }

    @Override
    @NotNull
    public String getMessage(@NotNull Context context, @NotNull String key) {
        return "";
    }

    @Override
    public void onInit() {
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public void show(@NotNull FragmentActivity activity) {
    }
}

package app.permission.requester;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResultRegistry;

/**
 * The screen a permission request runs for: it checks grants and hosts the system dialogs.
 */
public interface Requester {
    Context getContext();

    /**
     * Whether the system would still show its request for this permission, that is, the user has
     * not refused it for good; Permission.hasDenied reads a false here as a permanent refusal.
     */
    boolean isGranted(String permission);

    ActivityResultRegistry getResultRegistry();

    void startActivityForResult(Intent intent, int requestCode);
}

package app.permission.requester;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResultRegistry;

/**
 * The screen a permission request runs for: it checks grants and hosts the system dialogs.
 */
public interface Requester {
    Context getContext();

    boolean isGranted(String permission);

    ActivityResultRegistry getResultRegistry();

    void startActivityForResult(Intent intent, int requestCode);
}

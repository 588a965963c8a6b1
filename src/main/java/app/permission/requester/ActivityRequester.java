/*
 * Adapts an Activity to Requester: the activity serves as the context, hosts the settings launch
 * and provides the result registry.
 */
package app.permission.requester;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultRegistry;
import androidx.core.app.ActivityCompat;

public class ActivityRequester implements Requester {
    private final Activity activity;

    public ActivityRequester(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public boolean isGranted(String permission) {
        // Returns the rationale flag, which Requester.isGranted documents as the system still
        // being willing to ask.
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    @Override
    public ActivityResultRegistry getResultRegistry() {
        // The cast requires a ComponentActivity; any other Activity throws ClassCastException.
        return ((ComponentActivity) activity).getActivityResultRegistry();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }
}

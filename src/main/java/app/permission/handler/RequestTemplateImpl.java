/*
 * Runs one runtime-permission request for a Requester. The builder methods store the permissions
 * and two callbacks. start checks each permission, asks the system only for the missing ones and
 * reports the outcome through dispatch. The launcher is registered on the host's
 * ActivityResultRegistry at start time and unregistered inside its own result callback.
 * startForResult instead opens the app's system settings page, whose result comes back to the host
 * with the given request code.
 */
package app.permission.handler;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.permission.Callback;
import app.permission.handler.api.RequestTemplate;
import app.permission.requester.Requester;

public class RequestTemplateImpl implements RequestTemplate {
    /**
     * Shared by all instances so each registration key is new, e.g. permission#0, then
     * permission#1, and two requests in flight never share a key.
     */
    private static int nextKey;

    private final Requester requester;
    private String[] permissions = new String[0];
    private Callback<List<String>> granted;
    private Callback<List<String>> denied;

    public RequestTemplateImpl(Requester requester) {
        this.requester = requester;
    }

    @Override
    public RequestTemplate permissions(String[] permissions) {
        this.permissions = permissions;
        return this;
    }

    @Override
    public RequestTemplate onGranted(Callback<List<String>> granted) {
        this.granted = granted;
        return this;
    }

    @Override
    public RequestTemplate onDenied(Callback<List<String>> denied) {
        this.denied = denied;
        return this;
    }

    /**
     * Already granted permissions report at once; otherwise the system dialog asks for the
     * missing ones and the answer goes to onGranted or, if one is refused, to onDenied.
     */
    @Override
    public void start() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            // With nothing missing, onGranted gets the whole list at once; with an empty
            // permissions array that list is empty.
            dispatch(new ArrayList<>());
            return;
        }
        // One-slot array so the result lambda can reach the launcher it is assigned to and
        // unregister it.
        final ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = requester.getResultRegistry().register("permission#" + nextKey++,
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    launcher[0].unregister();
                    List<String> refused = new ArrayList<>();
                    for (String permission : permissions) {
                        // Re-checking the grant keeps permissions granted before the request out
                        // of the refused list, since they were not asked for and are absent from
                        // result.
                        if (!isGranted(permission) && !Boolean.TRUE.equals(result.get(permission))) {
                            refused.add(permission);
                        }
                    }
                    dispatch(refused);
                });
        launcher[0].launch(missing.toArray(new String[0]));
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(requester.getContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    private void dispatch(List<String> refused) {
        if (refused.isEmpty()) {
            if (granted != null) granted.onResult(Arrays.asList(permissions));
        } else if (denied != null) {
            denied.onResult(refused);
        }
    }

    @Override
    public RequestTemplate settings() {
        return this;
    }

    @Override
    public void startForResult(int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", requester.getContext().getPackageName(), null));
        requester.startActivityForResult(intent, requestCode);
    }
}

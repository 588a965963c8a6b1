/*
 * Adapts a Fragment to Requester; the result registry is the host activity's, not the fragment's
 * own.
 */
package app.permission.requester;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResultRegistry;
import androidx.fragment.app.Fragment;

public class FragmentRequester implements Requester {
    private final Fragment fragment;

    public FragmentRequester(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Context getContext() {
        // requireContext and requireActivity throw IllegalStateException when the fragment is not
        // attached, so a request must run while it is.
        return fragment.requireContext();
    }

    @Override
    public boolean isGranted(String permission) {
        return fragment.shouldShowRequestPermissionRationale(permission);
    }

    @Override
    public ActivityResultRegistry getResultRegistry() {
        return fragment.requireActivity().getActivityResultRegistry();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // The settings result returns to this fragment's onActivityResult with the request code.
        fragment.startActivityForResult(intent, requestCode);
    }
}

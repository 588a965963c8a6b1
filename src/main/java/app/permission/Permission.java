/*
 * Static entry points that wrap an Activity or Fragment in a matching Requester, either to check
 * permissions through hasDenied or to build a PermissionRequestImpl for a new request. Also
 * derives a bridge name scoped to the app package.
 */
package app.permission;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import java.util.List;

import app.permission.request.PermissionRequest;
import app.permission.requester.ActivityRequester;
import app.permission.requester.FragmentRequester;
import app.permission.requester.Requester;

public class Permission {
    /**
     * Get the name of the bridge for the given context tag.
     *
     * @param context context.
     * @param contextTag context tag.
     */
    public static String getBridgeName(Context context, String contextTag) {
        // Package "com.x" with tag "main" gives "com.x.andpermission.bridge.main"; a null or empty
        // tag drops the trailing dot and suffix.
        return context.getPackageName() + ".andpermission.bridge" +
                (TextUtils.isEmpty(contextTag) ? "" : "." + contextTag);
    }

    public static boolean hasDeniedActivity(Activity activity, List<String> permissions) {
        return Permission.hasDenied(new ActivityRequester(activity), permissions);
    }

    public static boolean hasDeniedFragment(Fragment fragment, List<String> permissions) {
        return Permission.hasDenied(new FragmentRequester(fragment), permissions);
    }

    /**
     * Stops at the first permission the requester reports as not granted and returns true; an
     * empty list returns false.
     */
    public static boolean hasDenied(Requester requester, List<String> permissions) {
        for (String permission : permissions) {
            if (!requester.isGranted(permission)) {
                return true;
            }
        }

        return false;
    }

    public static PermissionRequest createActivityRequest(Activity activity) {
        return new PermissionRequestImpl(new ActivityRequester(activity));
    }

    public static PermissionRequest createFragmentRequest(Fragment fragment) {
        return new PermissionRequestImpl(new FragmentRequester(fragment));
    }
}

/*
 * Turns permission strings into the readable group names shown when a request is refused.
 */
package app.permission.core.runtime;

import android.Manifest;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import com.galretra.live.jeruklive.R;

public final class PermissionUtils {
    private PermissionUtils() {
    }

    /**
     * The readable names of the given permissions' groups, each name once, in request order.
     */
    public static List<String> getDeniedNames(Context context, List<String> permissions) {
        List<String> names = new ArrayList<>();
        for (String permission : permissions) {
            String name = context.getString(nameOf(permission));
            // Names are compared after lookup, so READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE
            // both map to the storage name and add it once; an empty input list gives an empty
            // result.
            if (!names.contains(name)) {
                names.add(name);
            }
        }
        return names;
    }

    private static int nameOf(String permission) {
        switch (permission) {
            case Manifest.permission.CAMERA:
                return R.string.permission_name_camera;
            case Manifest.permission.RECORD_AUDIO:
                return R.string.permission_name_microphone;
            // Any permission other than camera and microphone is named as storage.
            default:
                return R.string.permission_name_storage;
        }
    }
}

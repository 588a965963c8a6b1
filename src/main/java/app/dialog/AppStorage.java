/*
 * Chooses where app files go: a fixed folder on external storage when that storage is mounted,
 * otherwise the app's internal cache directory.
 */
package app.dialog;

import android.content.Context;
import android.os.Environment;

public class AppStorage {
    /**
     * The path is built once, when the class loads.
     */
    public static String APP_DIR = Environment.getExternalStorageDirectory().getPath() + "/jeruklive";

    public static String getStorageDir(Context context) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            return APP_DIR;
        } else {
            return context.getCacheDir().getPath();
        }
    }
}

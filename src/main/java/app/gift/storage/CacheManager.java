/*
 * Chooses and prepares cache locations on the device. A lazily created singleton holds the
 * application context from BaseApp and picks either an external root or the app's internal cache
 * directory. Static helpers create directories and files, add a .nomedia marker, look up existing
 * files and rename them. getCachePath asks for the external package-named directory while
 * useExternal is true.
 */
package app.gift.storage;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.galretra.live.base.base.BaseApp;

import app.log.Logger;

import java.io.File;
import java.io.IOException;

public class CacheManager {

    public boolean useExternal = true;

    public String getCachePath(){
        return getRootPath(useExternal, false);
    }

    public Context context;
    public static volatile CacheManager instance;

    /**
     * Returns true when the directory already exists or mkdirs creates it, and false when creation
     * fails.
     */
    public static boolean ensureDirectory(String dirPath)
    {
        File file = new File(dirPath);
        if (!file.exists())
            return file.mkdirs();
        return true;
    }

    /**
     * Returns true when the file already exists; otherwise it creates missing parent directories,
     * then the file, and returns false if that throws IOException, after logging the message.
     */
    public static boolean ensureFile(String path)
    {
        File file = new File(path);
        if (!file.exists())
            try
            {
                if (!file.getParentFile().exists())
                    file.getParentFile().mkdirs();
                return file.createNewFile();
            }
            catch (IOException e)
            {
                Logger.d(e.getMessage());
                return false;
            }
        return true;
    }


    /**
     * An empty .nomedia file tells the Android media scanner to skip the directory; the result of
     * ensureFile is not checked.
     */
    public static void createNoMediaFile(String dirPath)
    {
        String noMediaFile = dirPath + File.separator + ".nomedia";
        ensureFile(noMediaFile);
    }

    /**
     * Double-checked locking: the volatile field makes the created instance visible to other
     * threads once assigned.
     */
    public static CacheManager getInstance() {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager();
                }
            }
        }

        return instance;
    }

    public CacheManager() {
        context = BaseApp.Companion.getContext();
    }

    /**
     * Returns null for a null or empty path or a missing file.
     */
    public static File getExistingFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists())
            return file;
        }
        return null;
    }

    /**
     * The destination comes first and the source second; returns false when the source is missing
     * or renameTo fails.
     */
    public static boolean renameFile(String toPath, String fromPath) {
        File from = new File(fromPath);
        if (from.exists())
        return from.renameTo(new File(toPath));
        return false;
    }

    public String getRootPath(boolean useExternal, boolean internal)
    {
        String root;
        // Uses the app's internal cache directory when external storage is off or unusable.
        if (useExternal && isExternalAvailable())
        {
            root = getExternalPath(internal);
        }
        else
        {
            root = context.getCacheDir().getAbsolutePath();
        }
        Logger.print("根目录：" + root);
        return root;
    }

    public String getExternalPath(boolean internal)
    {
        // With internal set, the path is the app-specific external cache directory; otherwise it
        // is a directory named after the package at the storage root.
        if (internal)
        {
            File file = context.getExternalCacheDir();
            // getExternalCacheDir can return null, for instance when storage is unavailable, so
            // the same Android/data/package/cache path is built by hand.
            if (file == null)
                file = new File(Environment.getExternalStorageDirectory(), "Android" + File.separator + "data" + File.separator + context.getPackageName() + File.separator + "cache");
            return file.getPath();
        }
        else
        {
            return Environment.getExternalStorageDirectory().getPath() + File.separator + context.getPackageName();
        }
    }

    public boolean isExternalAvailable()
    {
        boolean canRead = Environment.getExternalStorageDirectory().canRead();
        boolean state = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED_READ_ONLY);
        boolean writable = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        // External storage counts as usable only when its root is readable and its state is
        // mounted for writing, not read-only.
        return canRead && !state && writable;
    }

}

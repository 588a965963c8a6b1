/*
 * Stand-in for Tencent MMKV (com.tencent:mmkv), whose key-value store lives in a native library
 * that loads on no JVM. It keeps the members KvStore calls: one default store of typed values,
 * saved to a properties file after every write so values survive a restart of the app.
 * The folder is the system property "mmkv.dir" when set (the start command points it at a folder
 * of its own), else files/mmkv of the app.
 */
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class MMKV {
    private static String rootDir;
    private static MMKV defaultInstance;

    private final File file;
    private final Properties values = new Properties();

    private MMKV(File file) {
        this.file = file;
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                values.load(in);
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + file, e);
            }
        }
    }

    public static String initialize(Context context) {
        String dir = System.getProperty("mmkv.dir");
        rootDir = dir != null ? dir : new File(context.getFilesDir(), "mmkv").getPath();
        new File(rootDir).mkdirs();
        return rootDir;
    }

    public static synchronized MMKV defaultMMKV() {
        if (rootDir == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        File file = new File(rootDir, "mmkv.default");
        if (defaultInstance == null || !defaultInstance.file.equals(file)) {
            defaultInstance = new MMKV(file);
        }
        return defaultInstance;
    }

    public String decodeString(String key, String defaultValue) {
        return values.getProperty("s." + key, defaultValue);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        String value = values.getProperty("b." + key);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    public int decodeInt(String key, int defaultValue) {
        String value = values.getProperty("i." + key);
        return value == null ? defaultValue : Integer.parseInt(value);
    }

    public long decodeLong(String key, long defaultValue) {
        String value = values.getProperty("l." + key);
        return value == null ? defaultValue : Long.parseLong(value);
    }

    /** A null value removes the key, as MMKV does. */
    public boolean encode(String key, String value) {
        if (value == null) {
            values.remove("s." + key);
        } else {
            values.setProperty("s." + key, value);
        }
        return save();
    }

    public boolean encode(String key, boolean value) {
        values.setProperty("b." + key, String.valueOf(value));
        return save();
    }

    public boolean encode(String key, int value) {
        values.setProperty("i." + key, String.valueOf(value));
        return save();
    }

    public boolean encode(String key, long value) {
        values.setProperty("l." + key, String.valueOf(value));
        return save();
    }

    private synchronized boolean save() {
        try (OutputStream out = new FileOutputStream(file)) {
            values.store(out, null);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}

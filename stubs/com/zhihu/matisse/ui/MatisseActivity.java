/*
 * Stand-in for Matisse (com.zhihu.matisse, not served): the picker screen. It lists the image
 * files of the device's pictures folder (Environment.DIRECTORY_PICTURES) and of the folder named
 * by the system property matisse.dir, newest first; a tap picks that image and returns it as the
 * real library does (uris and paths in the result extras).
 */
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MatisseActivity extends Activity {
    public static final String EXTRA_MIME_TYPES = "matisse_mime_types";
    public static final String EXTRA_MAX_SELECTABLE = "matisse_max_selectable";
    public static final String EXTRA_CAPTURE = "matisse_capture";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        for (File image : images()) {
            TextView row = new TextView(this);
            row.setText(image.getName());
            row.setPadding(32, 32, 32, 32);
            row.setOnClickListener(v -> pick(image));
            list.addView(row);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
    }

    List<File> images() {
        List<File> found = new ArrayList<>();
        List<File> dirs = new ArrayList<>();
        dirs.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        String extra = System.getProperty("matisse.dir");
        if (extra != null) dirs.add(new File(extra));
        for (File dir : dirs) {
            File[] files = dir == null ? null : dir.listFiles();
            if (files == null) continue;
            for (File f : files) {
                String n = f.getName().toLowerCase();
                if (f.isFile() && (n.endsWith(".jpg") || n.endsWith(".jpeg") || n.endsWith(".png") || n.endsWith(".gif") || n.endsWith(".webp"))) found.add(f);
            }
        }
        found.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        return found;
    }

    /** Returns the one picked image to the caller. */
    public void pick(File image) {
        Intent data = new Intent();
        data.putParcelableArrayListExtra(Matisse.EXTRA_RESULT_SELECTION, new ArrayList<>(Arrays.asList(Uri.fromFile(image))));
        data.putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, new ArrayList<>(Arrays.asList(image.getAbsolutePath())));
        setResult(RESULT_OK, data);
        finish();
    }
}

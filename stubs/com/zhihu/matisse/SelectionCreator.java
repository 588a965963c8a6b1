/*
 * Stand-in for Matisse (com.zhihu.matisse, not served): the picker options. The stand-in's
 * picker screen honours the MIME types, the capture switch and the number of items.
 */
package com.zhihu.matisse;

import android.content.Intent;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.ui.MatisseActivity;

import java.util.ArrayList;
import java.util.Set;

/**
 * Countable numbering, preview, filters, capture strategy, theme, single media type and image
 * engine take no effect here, though Matisse applies them to its picker.
 */
public final class SelectionCreator {
    private final Matisse matisse;
    private final Set<MimeType> mimeTypes;
    private final ArrayList<Filter> filters = new ArrayList<>();
    private boolean capture;
    private int maxSelectable = 1;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        this.matisse = matisse;
        this.mimeTypes = mimeTypes;
    }

    public SelectionCreator countable(boolean countable) { return this; }

    public SelectionCreator showPreview(boolean showPreview) { return this; }

    public SelectionCreator addFilter(Filter filter) { filters.add(filter); return this; }

    public SelectionCreator capture(boolean enable) { capture = enable; return this; }

    public SelectionCreator captureStrategy(CaptureStrategy strategy) { return this; }

    public SelectionCreator theme(int themeId) { return this; }

    public SelectionCreator maxSelectable(int maxSelectable) { this.maxSelectable = maxSelectable; return this; }

    public SelectionCreator showSingleMediaType(boolean showSingleMediaType) { return this; }

    public SelectionCreator imageEngine(ImageEngine engine) { return this; }

    public void forResult(int requestCode) {
        Intent intent = new Intent(matisse.fragment.requireContext(), MatisseActivity.class);
        ArrayList<String> types = new ArrayList<>();
        if (mimeTypes != null) for (MimeType t : mimeTypes) types.add(t.toString());
        intent.putStringArrayListExtra(MatisseActivity.EXTRA_MIME_TYPES, types);
        intent.putExtra(MatisseActivity.EXTRA_MAX_SELECTABLE, maxSelectable);
        intent.putExtra(MatisseActivity.EXTRA_CAPTURE, capture);
        matisse.fragment.startActivityForResult(intent, requestCode);
    }
}

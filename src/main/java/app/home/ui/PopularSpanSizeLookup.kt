/*
 * Returns span 1 for every position, so PopularFragment's two-span grid places two items in each
 * row.
 */
package app.home.ui

import androidx.recyclerview.widget.GridLayoutManager

/**
 * 每个条目占一列
 */
class PopularSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        return 1
    }
}

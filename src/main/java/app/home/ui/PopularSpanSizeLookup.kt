package app.home.ui

import androidx.recyclerview.widget.GridLayoutManager

/**
 * 每个条目占一列
 */
class PopularSpanSizeLookup : GridLayoutManager.c() {
    /**
     * Every position takes one span, so in the two-span grid each item fills one column.
     */
    override fun f(position: Int): Int {
        return 1
    }
}

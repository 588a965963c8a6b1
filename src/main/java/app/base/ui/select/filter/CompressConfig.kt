package app.base.ui.select.filter

import com.zhihu.matisse.filter.Filter

/**
 * Picker filter: the smallest width and height in pixels and the largest size in bytes of a
 * picture that may be picked.
 */
class CompressConfig(val minWidth: Int, val minHeight: Int, val maxSize: Int) : Filter()

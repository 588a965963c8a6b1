package app.util

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * 判断列表最后一个 Item 是否可见
 *
 * @return true 表示最后一个 Item 可见, false 表示不可见
 */
fun isLastItemVisible(view: RecyclerView): Boolean {
    var visible = false
    val layoutManager: RecyclerView.LayoutManager? = view.layoutManager
    // An empty list gives -1, which matches NO_POSITION, so an empty list counts as visible. With
    // no layout manager, no branch matches and the result is false.
    val lastPosition: Int = layoutManager?.itemCount?.minus(1) ?: 0
    when (layoutManager) {
        is LinearLayoutManager -> // 获取最后一个完全显示的 ItemPosition
            visible = lastPosition == layoutManager.findLastCompletelyVisibleItemPosition()
        is GridLayoutManager ->            // 通过 LayoutManager 找到当前显示的最后的 item 的 position
            visible = lastPosition == layoutManager.findLastCompletelyVisibleItemPosition()
        is StaggeredGridLayoutManager -> {
            // 因为 StaggeredGridLayoutManager 的特殊性可能导致最后显示的 item 存在多个，判断其中是否包含最后一个
            val lastPositions: IntArray = layoutManager.findLastCompletelyVisibleItemPositions(null)
            // Any span column ending on the last item counts.
            visible = lastPositions.contains(lastPosition)
        }
    }
    return visible
}

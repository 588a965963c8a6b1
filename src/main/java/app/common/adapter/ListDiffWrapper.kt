package app.common.adapter

import androidx.recyclerview.widget.AsyncListDiffer

/**
 * 包装[AsyncListDiffer]，对其当前列表做添加、清空、合并等操作
 */
class ListDiffWrapper<T>(var differ: AsyncListDiffer<T>) {

    /** The list last submitted, until the differ shows it: its current list lags while a diff runs. */
    private var pending: List<T>? = null

    fun getCurrentList(): List<T> = differ.currentList

    /** The list last submitted, shown or still being diffed: changes in quick succession build on it. */
    fun getPendingList(): List<T> = pending ?: getCurrentList()

    fun add(item: T, callback: Runnable?) {
        // Copies into a new list, because AsyncListDiffer ignores a resubmitted instance; adds in
        // quick succession build on each other, not on the list shown before them.
        val dataList = mutableListOf<T>().apply {
            addAll(pending ?: getCurrentList())
            add(item)
        }
        pending = dataList
        differ.submitList(dataList) {
            if (pending === dataList) pending = null
            callback?.run()
        }
    }

    /**
     * 清空数据
     */
    fun clear(callback: Runnable? = null) {
        pending = null
        differ?.submitList(null, callback)
    }

    /**
     * 覆盖式添加所有数据
     */
    fun setList(list: List<T>, callback: Runnable? = null) {
        // Clearing first makes the new list land as a plain insert instead of a diff against the
        // old one.
        clear()
        submitList(list, callback)
    }

    /**
     * 覆盖式添加所有数据
     */
    fun submitList(list: List<T>, callback: Runnable? = null) {
        pending = list
        differ?.submitList(list) {
            if (pending === list) pending = null
            callback?.run()
        }
    }

    fun mergeList(list: List<T>) {
        mergeList(list, null)
    }

    /**
     * 去重合并两个集合为一个，差分列表在后面
     */
    fun mergeList(list: List<T>, callback: Runnable?) {
        // Current items come first and duplicates by equals are dropped: [a,b] + [b,c] gives
        // [a,b,c].
        val mergeList = LinkedHashSet<T>()
        getPendingList().let { mergeList.addAll(it) }
        mergeList.addAll(list)
        val merged: List<T> = if (list is ArrayList) {
            val templist = list as ArrayList
            templist.clear()
            templist.addAll(mergeList)
            list
        } else mergeList.toList()
        submitList(merged, callback)
    }

    /**
     * 在列表头部插入数据
     */
    fun prependList(list: List<T>) {
        val mergeList = mutableListOf<T>()
        mergeList.addAll(getPendingList())
        // No dedupe here: [a,b] prepended to [c,d] gives [a,b,c,d].
        mergeList.addAll(0, list)
        submitList(mergeList)
    }
}

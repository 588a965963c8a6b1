package app.common.adapter

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import com.drakeet.multitype.MultiTypeAdapter

/**
 * A MultiTypeAdapter whose items are the current list of an [AsyncListDiffer]: lists submitted to
 * [differ] are diffed in the background with the given callback and only changed rows are rebound.
 */
open class DiffMultiTypeAdapter<T : Any>(callback: DiffUtil.ItemCallback<T>) : MultiTypeAdapter() {

    val differ: AsyncListDiffer<T> = AsyncListDiffer(this, callback)

    @Suppress("UNCHECKED_CAST")
    override var items: List<Any>
        get() = differ.currentList
        set(value) {
            differ.submitList(value as List<T>)
        }
}

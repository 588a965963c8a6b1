package app.common.adapter

import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import com.drakeet.multitype.MultiTypeAdapter

/**
 * A MultiTypeAdapter whose items are the current list of an [AsyncListDiffer]: lists submitted to
 * [differ] are diffed with the given callback and the changes dispatched to this adapter.
 */
open class DiffMultiTypeAdapter<T : Any>(callback: DiffUtil.ItemCallback<T>) : MultiTypeAdapter() {

    val differ: AsyncListDiffer<T> = AsyncListDiffer(AdapterListUpdateCallback(this), AsyncDifferConfig.Builder(callback).build())

    @Suppress("UNCHECKED_CAST")
    override var items: List<Any>
        get() = differ.currentList
        set(value) {
            differ.submitList(value as List<T>)
        }
}

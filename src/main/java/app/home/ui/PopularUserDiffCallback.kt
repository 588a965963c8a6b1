/*
 * DiffUtil callback for PopularFragment's list. Two PopularUserModel items count as the same entry
 * when their uid matches and as unchanged when their portraitSmall matches. Any other pair falls
 * back to equals and to hash-code comparison.
 */
package app.home.ui

import com.galretra.live.modulehome.data.model.PopularUserModel
import androidx.recyclerview.widget.DiffUtil

class PopularUserDiffCallback : DiffUtil.ItemCallback<Any>() {

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        if (oldItem is PopularUserModel && newItem is PopularUserModel) {
            return oldItem.portraitSmall == newItem.portraitSmall
        }
        return oldItem.hashCode() == newItem.hashCode()
    }

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        if (oldItem is PopularUserModel && newItem is PopularUserModel) {
            return oldItem.uid == newItem.uid
        }
        return oldItem == newItem
    }
}

package app.home.ui

import com.galretra.live.modulehome.data.model.PopularUserModel
import e.u.e.h_2.d_2

class PopularUserDiffCallback : d_2<Any>() {

    /**
     * PopularUserModel pairs compare by small portrait alone; any other pair compares by hashCode.
     */
    override fun a(oldItem: Any, newItem: Any): Boolean {
        if (oldItem is PopularUserModel && newItem is PopularUserModel) {
            return oldItem.portraitSmall == newItem.portraitSmall
        }
        return oldItem.hashCode() == newItem.hashCode()
    }

    /**
     * PopularUserModel pairs match by uid; any other pair falls back to equals.
     */
    override fun b(oldItem: Any, newItem: Any): Boolean {
        if (oldItem is PopularUserModel && newItem is PopularUserModel) {
            return oldItem.uid == newItem.uid
        }
        return oldItem == newItem
    }
}

/*
 * Holds settings-screen state. Only ToggleState is public; it raises data-binding change
 * notifications for its dnd and notify flags. The three private holders are created lazily, on
 * first access.
 */
package app.mine.ui2

import androidx.lifecycle.MutableLiveData
import app.profile.BindingIds
import app.ui.base.BaseViewModel
import androidx.databinding.BaseObservable

class SettingsViewModel : BaseViewModel() {

    private val configHolder by lazy { ConfigHolder() }

    private val flagHolder by lazy { FlagHolder() }

    private val cacheHolder by lazy { CacheHolder() }

    val toggleState by lazy { ToggleState() }

    inner class ConfigHolder {

    }

    inner class FlagHolder {
        val flag by lazy { MutableLiveData<Boolean>() }
    }

    inner class CacheHolder {
    }

    /**
     * Extends BaseObservable so each setter can notify its own binding id rather than refreshing
     * every binding.
     */
    inner class ToggleState : BaseObservable() {
        var dnd: Boolean = false
            set(value) {
                field = value
                // Notifying after the assignment lets bound views read the new value; setting the
                // same value still sends a notification.
                notifyPropertyChanged(BindingIds.dnd)
            }
        var notify: Boolean = false
            set(value) {
                field = value
                notifyPropertyChanged(BindingIds.notify)
            }
    }
}

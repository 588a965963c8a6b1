package app.mine.ui2

import androidx.lifecycle.MutableLiveData
import app.profile.BindingIds
import app.ui.base.BaseViewModel
import e.k.a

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
     * Each setter stores the new value first, then calls e with its own id: b for dnd, d for
     * notify.
     */
    inner class ToggleState : a() {
        var dnd: Boolean = false
            set(value) {
                field = value
                e(BindingIds.b)
            }
        var notify: Boolean = false
            set(value) {
                field = value
                e(BindingIds.d)
            }
    }
}

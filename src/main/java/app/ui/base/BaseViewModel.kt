/*
 * Holds the LiveData channels that BaseFragment observes: one-shot messages, ints passed to
 * toastFragmentRes, loading flags and a finish signal. Each channel is created only on first
 * access.
 */
package app.ui.base

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.livedata.EventLiveData

abstract class BaseViewModel : ViewModel() {

    /**
     * Uses EventLiveData for one-off message events.
     */
    val stringEvent: MutableLiveData<String> by lazy {
        EventLiveData<String>()
    }
    val intState: MutableLiveData<Int> by lazy {
        EventLiveData<Int>()
    }
    /**
     * A plain MutableLiveData, which replays its latest value to new observers.
     */
    val loadingState: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    /**
     * The name the list bindings and screens read (viewModel.loading) for loadingState.
     */
    open val loading: MutableLiveData<Boolean> get() = loadingState

    val booleanEvent: MutableLiveData<Boolean> by lazy {
        EventLiveData<Boolean>()
    }

    val intEvent: MutableLiveData<Int> by lazy {
        EventLiveData<Int>()
    }

    fun bindLifecycle(owner: LifecycleOwner) {
    }


}

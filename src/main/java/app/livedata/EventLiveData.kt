package app.livedata

import androidx.lifecycle.MutableLiveData

/**
 * LiveData for one-off events (toasts, error codes, navigation signals) that view models send to
 * their views.
 */
class EventLiveData<T> : MutableLiveData<T>()

/*
 * Adds a lazily created Long countdown LiveData to the base payment view model.
 */
package app.recharge.pay

import androidx.lifecycle.MutableLiveData

class TimerViewModel : PaymentViewModel() {

    val countdown: MutableLiveData<Long> by lazy {
        MutableLiveData()
    }
}

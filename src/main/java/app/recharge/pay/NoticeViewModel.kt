/*
 * Holds data-binding state for a notice: the text and visible setters in TextState store the new
 * value and then notify their BR ids so that bound views refresh, and resetAction sets countState
 * to 1 synchronously.
 */
package app.recharge.pay

import android.text.SpannableStringBuilder
import app.diamonds.BR
import androidx.databinding.BaseObservable
import app.livedata.EventLiveData

class NoticeViewModel : PaymentViewModel() {
    val contentState by lazy { TextState() }
    val countState  by lazy { EventLiveData<Int>() }
    /**
     * The trailing Unit gives the lambda the type () -> Unit.
     */
    val resetAction = {
        countState.value = 1
        Unit
    }

    inner class TextState : BaseObservable() {
        var text: SpannableStringBuilder? = null
            set(value) {
                // Assign before notifyPropertyChanged(BR.text) so the new text is already stored when that call runs.
                field = value
                notifyPropertyChanged(BR.text)
            }

        var visible: Boolean? = true
            set(value) {
                field = value
                notifyPropertyChanged(BR.visible)
            }
    }

}

package app.recharge.pay

import android.text.SpannableStringBuilder
import app.diamonds.BR
import e.k.a
import app.core.event.EventLiveData

class NoticeViewModel : PaymentViewModel() {
    val contentState by lazy { TextState() }
    val countState  by lazy { EventLiveData<Int>() }
    val resetAction = {
        countState.value = 1
        Unit
    }

    inner class TextState : a() {
        var text: SpannableStringBuilder? = null
            set(value) {
                // Assign before e(BR.text) so the new text is already stored when that call runs.
                field = value
                e(BR.text)
            }

        var visible: Boolean? = true
            set(value) {
                field = value
                e(BR.visible)
            }
    }

}

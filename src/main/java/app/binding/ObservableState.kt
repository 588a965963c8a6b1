package app.binding

import androidx.databinding.BaseObservable

/**
 * A bindable state: a BaseObservable whose int-id helpers tell the bound views that one value
 * changed.
 */
open class ObservableState : BaseObservable() {
    fun notifyChange(id: Int) = notifyPropertyChanged(id)

    fun notifyChanged(id: Int) = notifyPropertyChanged(id)
}

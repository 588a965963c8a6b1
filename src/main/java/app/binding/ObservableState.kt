package app.binding

import androidx.databinding.BaseObservable

/**
 * Base of the bindable state objects of the view models: a change of one field is told to the
 * bound views by its BR id.
 */
open class ObservableState : BaseObservable() {

    fun notifyChanged(fieldId: Int) {
        notifyPropertyChanged(fieldId)
    }

    fun notifyChange(fieldId: Int) {
        notifyPropertyChanged(fieldId)
    }
}

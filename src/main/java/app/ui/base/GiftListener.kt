package app.ui.base

/**
 * Implemented by the activity that hosts the in-call top-up panel (GiftDiamondsFragment): the
 * panel's close button asks the host to hide it.
 */
interface GiftListener {
    fun onCloseClick()
}

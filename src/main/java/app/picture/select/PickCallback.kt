package app.picture.select

/**
 * Result callback of the picture picker: the picked (and cropped / compressed) pictures.
 */
interface PickCallback<T> {
    fun onPicked(result: MutableList<out T?>?)
}

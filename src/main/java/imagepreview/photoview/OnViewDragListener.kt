package imagepreview.photoview

/** One finger dragging the image by (dx, dy) pixels since the last move. */
interface OnViewDragListener {
    fun onDrag(dx: Float, dy: Float)
}

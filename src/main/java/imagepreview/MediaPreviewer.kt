package imagepreview

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

/**
 * Full-screen preview of a list of images, opened over the current screen from a position of a
 * RecyclerView: one page per image, swiped sideways; tapping, dragging down or back closes it,
 * shrinking the image back to its cell. Set the list, index, list view and loader, then show().
 */
object MediaPreviewer {

    /** Loads an image url into a preview page's view. */
    interface ImageLoader {
        fun load(imageView: ImageView, url: String)
    }

    /** The loader as the feed's callers name it. */
    interface Loader : ImageLoader

    private const val TAG = "imagepreview.MediaPreviewer"

    private var imageList: List<String> = emptyList()
    private var index = 0
    private var recyclerView: RecyclerView? = null
    private var imageLoader: ImageLoader? = null
    private var longClickListener: LongClickListener? = null
    /** The list positions of the images, where they are not the images' own indexes. */
    private var positions: List<Int>? = null

    fun setImageList(list: List<String>) {
        imageList = ArrayList(list)
        positions = null
    }

    fun setPositions(list: List<Int>) {
        positions = ArrayList(list)
    }

    fun setIndex(i: Int) {
        index = i
    }

    fun setRecyclerView(rv: RecyclerView) {
        recyclerView = rv
    }

    fun setImageLoader(loader: ImageLoader) {
        imageLoader = loader
    }

    fun getImageLoader(): ImageLoader? = imageLoader

    fun setLongClickListener(listener: LongClickListener) {
        longClickListener = listener
    }

    /** One image shown on its own, from the view that was tapped. */
    fun from(url: String, view: View) {
        imageList = listOf(url)
        index = 0
        recyclerView = null
    }

    fun recycler(parent: RecyclerView) = setRecyclerView(parent)

    fun imageList(list: List<String>) = setImageList(list)

    fun index(position: Int) = setIndex(position)

    fun imgLoader(loader: Loader) = setImageLoader(loader)

    fun longClick(listener: LongClickListener) = setLongClickListener(listener)

    fun start(activity: FragmentActivity) = show(activity)

    fun show(fragment: Fragment) {
        show(fragment.requireActivity())
    }

    fun show(activity: FragmentActivity) {
        if (imageList.isEmpty()) return
        val fm = activity.supportFragmentManager
        if (fm.findFragmentByTag(TAG) != null) return
        fm.beginTransaction().add(android.R.id.content, PreviewPagerFragment(), TAG).commitNow()
    }

    /** Where the cell of position sits on screen (its centre) and its size, for the enter/exit animation. */
    private fun cellOf(position: Int): Pair<IntArray, IntArray> {
        val cell = recyclerView?.layoutManager?.findViewByPosition(positions?.getOrNull(position) ?: position)
        val size = IntArray(2)
        val location = IntArray(2)
        if (cell != null) {
            cell.getLocationOnScreen(location)
            size[0] = cell.width
            size[1] = cell.height
            location[0] += cell.width / 2
            location[1] += cell.height / 2
        }
        return location to size
    }

    /** The pager holding one ImagePreviewFragment per image. */
    class PreviewPagerFragment : Fragment() {
        var pager: ViewPager2? = null

        override fun onCreateView(
            inflater: android.view.LayoutInflater, container: ViewGroup?, savedInstanceState: android.os.Bundle?
        ): View {
            val root = FrameLayout(inflater.context)
            root.isClickable = true
            val pager = ViewPager2(inflater.context)
            pager.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            val start = MediaPreviewer.index.coerceIn(0, MediaPreviewer.imageList.size - 1)
            pager.adapter = object : FragmentStateAdapter(this) {
                override fun getItemCount() = MediaPreviewer.imageList.size
                override fun createFragment(position: Int): Fragment {
                    val (location, size) = MediaPreviewer.cellOf(position)
                    return ImagePreviewFragment().apply {
                        setImageParams(size, location, MediaPreviewer.imageList[position], position == start)
                        longClickListener = MediaPreviewer.longClickListener
                        exitCallback = object : ImagePreviewFragment.ExitCallback {
                            override fun exit() {
                                close()
                            }
                        }
                    }
                }
            }
            pager.setCurrentItem(start, false)
            // The pager clears the focus when it selects a page (the first one once laid out): the page shown
            // takes it back, as its back key needs it.
            pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    childFragmentManager.findFragmentByTag("f$position")?.view?.findViewById<View>(ViewIds.root)?.requestFocus()
                }
            })
            root.addView(pager)
            this.pager = pager
            return root
        }

        fun close() {
            if (isAdded) parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }

        override fun onDestroy() {
            super.onDestroy()
            MediaPreviewer.recyclerView = null
        }
    }
}

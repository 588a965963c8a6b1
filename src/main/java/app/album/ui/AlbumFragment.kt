/*
 * Shows a four-column grid of a single media type for a details page, chosen by the is_video
 * argument, and opens a viewer when an item is picked. Media lists come from the activity-scoped
 * DetailsViewModel. Each emission is split by type into image and video lists, and the adapter
 * gets whichever list matches the flag. Selections arrive through the view model's mediaLiveData:
 * images go to MediaPreviewer with the URL list and an index, and videos go to a routed player.
 * The adapter is given the view model in initViews.
 */
package app.album.ui

import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.ImageLoader
import app.ui.base.BaseFragment
import app.ui.base.ViewModelFactory
import app.diamonds.BR
import app.client.modules.details.R
import app.album.adapter.MediaItemAdapter
import app.moduledetails.viewmodel.DetailsViewModel
import imagepreview.LongClickListener
import imagepreview.MediaPreviewer
import app.log.Logger
import com.alibaba.android.arouter.launcher.ARouter
import com.galretra.live.base.data.model.Media

class AlbumFragment : BaseFragment<DetailsViewModel>() {

    private val adapter: MediaItemAdapter by lazy {
        MediaItemAdapter()
    }

    /**
     * Read once from the arguments. A missing bundle or key means the image album is shown.
     */
    private val videoFlag: Boolean by lazy {
        arguments?.getBoolean("is_video", false) ?: false
    }

    val videoMedia: ArrayList<Media> by lazy {
        arrayListOf()
    }

    /**
     * Kept parallel to imageMedia because the preview index is looked up in this list, so both
     * lists must be appended together.
     */
    val imageUrls: ArrayList<String> by lazy {
        arrayListOf()
    }

    val imageMedia: ArrayList<Media> by lazy {
        arrayListOf()
    }

    private var recyclerView : RecyclerView? = null

    override fun onViewReady() {
    }

    override val layout: Int get() {
        return R.layout.fragment_album
    }

    override val bindingConfig: ViewModelFactory<DetailsViewModel> get() {
        return ViewModelFactory(getActivityViewModel(DetailsViewModel::class.java))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override val variableId: Int get() {
        return BR.viewModel
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Type 0 is sorted as an image and type 1 as a video. Any other type goes into neither
        // list.
        viewModel?.mediaListLiveData?.observe(this, Observer { sourceList ->
            sourceList.forEach {
                when (it.type) {
                    0 ->{
                        imageMedia.add(it)
                        imageUrls.add(it.url ?: "")
                    }

                    1 -> {
                        videoMedia.add(it)
                    }
                    else -> {}
                }
            }
            val showEmpty: Boolean
            if (videoFlag) {
                //展示视频数据
                showEmpty = videoMedia.isEmpty()
                adapter.setItems(videoMedia)
            } else {
                //展示相册数据
                showEmpty = imageMedia.isEmpty()
                adapter.setItems(imageMedia)
            }
            // Sets the layout's empty flag from the list that is actually displayed. For example,
            // on a video tab that received only images it is true.
            binding?.setVariable(BR.empty, showEmpty)
        })
        // A selection opens a viewer only if its type matches this fragment's flag, so a video
        // fragment never opens an image and an image fragment never opens a video.
        viewModel?.mediaLiveData?.observe(this, Observer { media ->
            when (media.type) {
                0 -> if (!videoFlag) openViewer(media)
                1 -> if (videoFlag) openVideoPlayer(media, videoMedia)
                else -> {}
            }
        })
    }

    override fun initViews() {
        recyclerView = view?.findViewById(R.id.album_recycler)

        recyclerView?.adapter = adapter
        recyclerView?.layoutManager = GridLayoutManager(requireContext(), 4)
        adapter.viewModel = viewModel
    }

    private fun openViewer(media: Media) {
        // Nothing is shown until initViews has found the recycler view.
        recyclerView?.let {
            MediaPreviewer.setImageList(imageUrls)
            // A URL missing from imageUrls gives index -1 from indexOf. A null URL is compared as
            // an empty string, which matches how it was stored.
            MediaPreviewer.setIndex(imageUrls.indexOf(media.url ?: ""))
            MediaPreviewer.setRecyclerView(it)
            MediaPreviewer.setImageLoader(PreviewImageLoader())
            MediaPreviewer.setLongClickListener(LongClickCallback())
            MediaPreviewer.show(this)
        }
    }

    fun openVideoPlayer(media: Media, videoMedia: List<Media>?) {
        Logger.d("打开视频播放界面")
        if (videoMedia != null) {
            // Only the tapped item's URL is passed on, as a parsed Uri. A null URL becomes an
            // empty Uri.
            ARouter.getInstance()
                .build("/message/video")
                .withParcelable(
                    "videoPath",
                    Uri.parse(media.url ?: "")
                ).navigation()
            Logger.d("成功打开视频播放界面")
        }
    }

    /**
     * Loads each preview image through the app's ImageLoader, using the target view's context.
     */
    private class PreviewImageLoader : MediaPreviewer.ImageLoader {
        override fun load(view: ImageView, url: String) {
            val context = view.context
            ImageLoader.loadUrlImage(context, view, url)
        }
    }

    private class LongClickCallback : LongClickListener {
        override fun onLongClick(view: View) {
        }
    }
}

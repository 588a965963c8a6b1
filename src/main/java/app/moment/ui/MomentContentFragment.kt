/*
 * Shows a paged feed of moments in a RecyclerView, choosing one of four delegates for each item.
 * initViews wires the refresh layout and the adapter, and onViewReady starts the first load.
 * observeViewModel turns the MomentFeedViewModel LiveData into list updates: page 0 replaces the
 * list, and later pages are merged into it. In details mode, refresh and load-more are off and a
 * single loadByType(uid) call fills the list. Like changes posted on the event bus are copied into
 * the displayed items in place.
 */
package app.moment.ui

import com.orhanobut.logger.Logger
import android.content.Context
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.galretra.live.modulemoment.data.model.MomentInfo
import androidx.recyclerview.widget.DiffUtil
import com.drakeet.multitype.ItemViewDelegate
import app.common.adapter.DiffMultiTypeAdapter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import app.common.adapter.ListDiffWrapper
import app.ui.base.BaseFragment
import app.ui.base.ViewModelFactory
import app.dialog.DialogHelper
import app.res2.MomentConstants
import app.moment.R
import app.moment.feed.MomentFeedViewModel
import app.moment.item.MomentImageDelegate
import app.moment.item.MomentMoreImageDelegate
import app.moment.item.MomentTextDelegate
import app.moment.item.MomentVideoDelegate
import app.listener.ClickCallback
import kotlin.reflect.KClass

@Route(path = "/moment/content")
class MomentContentFragment : BaseFragment<MomentFeedViewModel>() {
    private var refreshLayout: SmartRefreshLayout? = null
    /**
     * Diff-based adapter that takes its identity and content checks from MomentDiffCallback;
     * differ wraps the adapter's list differ so that observers can replace or merge pages.
     */
    private val adapter: DiffMultiTypeAdapter<MomentInfo> by lazy {
        DiffMultiTypeAdapter<MomentInfo>(MomentDiffCallback())
    }
    val differ: ListDiffWrapper<MomentInfo> by lazy {
        ListDiffWrapper(adapter.differ)
    }
    var recyclerView: RecyclerView? = null
    /**
     * isDetails and uid are each read once from the arguments; with no arguments, the fragment
     * runs in feed mode with uid 0.
     */
    private val isDetails: Boolean by lazy {
        getArguments()?.getBoolean("is_details", false) ?: false
    }
    private val uid: Int by lazy {
        getArguments()?.getInt("base_uid") ?: 0
    }

    /**
     * In feed mode, autoRefresh fires the OnRefreshListener from initViews, which calls
     * reloadPage(uid); details mode sets no listeners, so it loads directly.
     */
    override fun onViewReady() {
        if (!isDetails) {
            refreshLayout?.autoRefresh()
        } else {
            viewModel?.loadByType(uid)
        }
    }

    override val layout: Int
        get() = R.layout.fragmnet_moment

    override val bindingConfig: ViewModelFactory<MomentFeedViewModel>
        get() = ViewModelFactory<MomentFeedViewModel>(getFragmentViewModel<MomentFeedViewModel>(MomentFeedViewModel::class.java))

    override val variableId: Int
        get() = MomentConstants.variableId

    override fun onDestroy() {
        super.onDestroy()
        Logger.i("aaaaaaaaa")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel?.loadStatus?.observe(this, Observer<Int> {
            // Page 0 means the load was a refresh, so the refresh spinner is closed;
            // likeState.isLiked is set from whether the adapter holds no items at that moment.
            if (viewModel?.page == 0) {
                refreshLayout?.finishRefresh()
                viewModel?.likeState?.isLiked = adapter.items.isEmpty()
            } else {
                refreshLayout?.finishLoadMore()
            }
        })
        viewModel?.moments?.observe(this, Observer<List<MomentInfo>> { items ->
            // A page with fewer than 10 items turns load-more off (checked first: mergeList refills
            // items with the merged list)
            if (items.size < 10) {
                refreshLayout?.setEnableLoadMore(false)
            } else if (!isDetails) {
                refreshLayout?.setEnableLoadMore(true)
            }
            // Example: a first page of 12 items replaces the list and keeps load-more on; a later
            // page of 7 items is merged and turns load-more off.
            if (viewModel?.page == 0) {
                differ.setList(items)
            } else {
                differ.mergeList(items)
            }
        })
        // uidSignal carries a moment id; the click callback of the more dialog reports that moment
        // and returns true.
        viewModel?.uidSignal?.observe(this, Observer<Int> { momentId ->
            val context: Context = requireContext()
            DialogHelper.INSTANCE.showMoreDialog(context, object : ClickCallback {
                override fun onClick(view: View): Boolean {
                    viewModel?.reportMoment(momentId)
                    return true
                }
            })
        })
        // Copy the like state of a liked/unliked moment into the matching list item
        LiveEventBus.get("moment_like_Feed", MomentInfo::class.java).observe(viewLifecycleOwner, Observer<MomentInfo> { bean ->
            val current: MutableList<MomentInfo> = differ.differ.currentList
            // Matching items are changed in place, and the loop does not stop at a match. The list
            // is resubmitted as a copy and the row at index is notified with payload 1, because
            // the old and new lists hold the same changed objects and the diff alone can find no
            // difference.
            val id: Int = bean.id
            var index: Int = 0
            if (null != current) {
                for (info: MomentInfo in current) {
                    if (id == info.id) {
                        info.isLike = bean.isLike
                        info.liked_times = bean.liked_times
                        val temp: MutableList<MomentInfo> = ArrayList<MomentInfo>()
                        temp.addAll(current)
                        differ.submitList(temp)
                        adapter.notifyItemChanged(index, 1)
                    }
                    index++
                }
            }
        })
    }

    override fun initViews() {
        refreshLayout = getView()?.findViewById<SmartRefreshLayout>(R.id.moment_refresh)
        if (!isDetails) {
            refreshLayout?.setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    viewModel?.loadNextPage(uid)
                }
            })
            refreshLayout?.setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    viewModel?.reloadPage(uid)
                }
            })
        } else {
            // Details mode shows a fixed list: both gestures are off and no listeners are set.
            refreshLayout?.setEnableLoadMore(false)
            refreshLayout?.setEnableRefresh(false)
        }
        // All four delegates share the fragment's viewModel. The linker picks one per item: an
        // image type with more than one URL goes to the grid delegate (3 URLs give
        // MomentMoreImageDelegate). An image type with one URL or a null list goes to the
        // single-image delegate, the video type to the video delegate, and any other type value to
        // the text delegate.
        adapter.register(MomentInfo::class.java).to(MomentImageDelegate(viewModel), MomentMoreImageDelegate(viewModel), MomentTextDelegate(viewModel), MomentVideoDelegate(viewModel)).withKotlinClassLinker { _: Int, item: MomentInfo ->
            val type: Int = item.type
            val kClass: KClass<out ItemViewDelegate<MomentInfo, *>>
            if (type == MomentInfo.Type.TYPE_IMAGE.ordinal) {
                kClass = if ((item.img_urls?.size ?: 0) > 1) MomentMoreImageDelegate::class else MomentImageDelegate::class
            } else if (type == MomentInfo.Type.TYPE_VIDEO.ordinal) {
                kClass = MomentVideoDelegate::class
            } else {
                kClass = MomentTextDelegate::class
            }
            kClass
        }
        recyclerView = getView()?.findViewById<RecyclerView>(R.id.moment_recycler)
        recyclerView?.adapter = adapter
        recyclerView?.layoutManager = LinearLayoutManager(requireContext())
    }

    /**
     * Rows keep their identity through id, so an updated moment with the same id is treated as a
     * change to the same row; content equality uses MomentInfo.equals.
     */
    class MomentDiffCallback : DiffUtil.ItemCallback<MomentInfo>() {
        public override fun areContentsTheSame(oldItem: MomentInfo, newItem: MomentInfo): Boolean {
            return oldItem.equals(newItem)
        }

        public override fun areItemsTheSame(oldItem: MomentInfo, newItem: MomentInfo): Boolean {
            return oldItem.id == newItem.id
        }
    }
}

package app.moment.ui

import android.content.Context
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.galretra.live.modulemoment.data.model.MomentInfo
import e.u.e.h_2
import g.f.a.d_2
import g.f.a.g_2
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
import app.widget.listener.ClickCallback
import kotlin.reflect.KClass

@Route(path = "/moment/content")
class MomentContentFragment : BaseFragment<MomentFeedViewModel?>() {
    private var refreshLayout: SmartRefreshLayout? = null
    private val adapter: g_2<MomentInfo> by lazy {
        g_2<MomentInfo>(MomentDiffCallback())
    }
    val differ: ListDiffWrapper<MomentInfo> by lazy {
        ListDiffWrapper(adapter.g())
    }
    var recyclerView: RecyclerView? = null
    /**
     * This reads "is_details" once and defaults to false when there are no arguments.
     */
    private val isDetails: Boolean by lazy {
        getArguments()?.getBoolean("is_details", false) ?: false
    }
    /**
     * This reads "base_uid" once. It is 0 when there are no arguments.
     */
    private val uid: Int by lazy {
        getArguments()?.getInt("base_uid") ?: 0
    }

    /**
     * Details mode loads once by uid directly. Feed mode starts through the refresh layout
     * instead.
     */
    override fun onViewReady() {
        if (!isDetails) {
            refreshLayout?.j()
        } else {
            viewModel?.loadByType(uid)
        }
    }

    override fun getLayout(): Int {
        return R.layout.fragmnet_moment
    }

    override fun getBindingConfig(): ViewModelFactory<MomentFeedViewModel?> {
        return ViewModelFactory<MomentFeedViewModel?>(getFragmentViewModel<MomentFeedViewModel?>(MomentFeedViewModel::class.java))
    }

    override fun getVariableId(): Int {
        return MomentConstants.variableId
    }

    override fun onDestroy() {
        super.onDestroy()
        g.n.a.f_2.f("aaaaaaaaa")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Page index 0 marks a reload, and other pages are load-more results. Each path finishes
        // its own refresh state.
        viewModel?.getLoadStatus()?.observe(this, Observer<Int> {
            if (viewModel?.getPageIndex() == 0) {
                refreshLayout?.q()
                viewModel?.getLikeState()?.liked = adapter.f().isEmpty()
            } else {
                refreshLayout?.l()
            }
        })
        viewModel?.getMoments()?.observe(this, Observer<List<MomentInfo>> { items ->
            if (viewModel?.getPageIndex() == 0) {
                differ.setList(items)
            } else {
                differ.mergeList(items)
            }
            // A page with fewer than 10 items turns load-more off
            if (items.size < 10) {
                refreshLayout?.B(false)
            }
        })
        // The emitted value is the moment id that gets reported if the dialog's action is clicked.
        viewModel?.getUidSignal()?.observe(this, Observer<Int> { momentId ->
            val context: Context = requireContext()
            DialogHelper.showMoreDialog(context, object : ClickCallback {
                override fun onClick(view: View): Boolean {
                    viewModel?.reportMoment(momentId)
                    return true
                }
            })
        })
        // Copy the like state of a liked/unliked moment into the matching list item
        LiveEventBus.get("moment_like_Feed", MomentInfo::class.java).observe(this, Observer<MomentInfo> { bean ->
            val current: MutableList<MomentInfo> = differ.getDiffer().getCurrentList()
            val id: Int = bean.id
            var index: Int = 0
            // index counts every item, so it stays equal to the adapter position.
            if (null != current) {
                for (info: MomentInfo in current) {
                    if (id == info.id) {
                        // The shared item object is mutated in place. The diff then sees equal old
                        // and new items, so the explicit notifyItemChanged is what rebinds the
                        // row.
                        info.isLike = bean.isLike
                        info.liked_times = bean.liked_times
                        // A new list instance is submitted rather than current, which the differ
                        // already holds.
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
        // In feed mode, one listener calls loadNextPage and the other calls reloadPage. Details
        // mode turns both off.
        if (!isDetails) {
            refreshLayout?.E(object : g.o.a.b.d.d.e_2 {
                override fun c(refreshLayout: g.o.a.b.d.a.f_2) {
                    viewModel?.loadNextPage(uid)
                }
            })
            refreshLayout?.F(object : g.o.a.b.d.d.g_2 {
                override fun a(refreshLayout: g.o.a.b.d.a.f_2) {
                    viewModel?.reloadPage(uid)
                }
            })
        } else {
            refreshLayout?.B(false)
            refreshLayout?.C(false)
        }
        adapter.k(MomentInfo::class.java).a(MomentImageDelegate(viewModel), MomentMoreImageDelegate(viewModel), MomentTextDelegate(viewModel), MomentVideoDelegate(viewModel)).b { _: Int, item: MomentInfo ->
            val type: Int = item.type
            val kClass: KClass<out d_2<MomentInfo, *>>
            // Types are compared by enum ordinal, so reordering MomentInfo.Type changes which
            // delegate is used.
            if (type == MomentInfo.Type.TYPE_IMAGE.ordinal) {
                // One image goes to MomentImageDelegate, and two or more go to
                // MomentMoreImageDelegate. A null or empty list also goes to MomentImageDelegate,
                // which then binds no image.
                kClass = if ((item.img_urls?.size ?: 0) > 1) MomentMoreImageDelegate::class else MomentImageDelegate::class
            } else if (type == MomentInfo.Type.TYPE_VIDEO.ordinal) {
                kClass = MomentVideoDelegate::class
            } else {
                // Every other type, including an unknown one, falls back to text.
                kClass = MomentTextDelegate::class
            }
            kClass
        }
        recyclerView = getView()?.findViewById<RecyclerView>(R.id.moment_recycler)
        recyclerView?.adapter = adapter
        recyclerView?.layoutManager = LinearLayoutManager(requireContext())
    }

    /**
     * Items match by id and compare by equals. In-place changes to the same object therefore never
     * show as content changes.
     */
    class MomentDiffCallback : h_2.d_2<MomentInfo>() {
        public override fun a(oldItem: MomentInfo, newItem: MomentInfo): Boolean {
            return oldItem.equals(newItem)
        }

        public override fun b(oldItem: MomentInfo, newItem: MomentInfo): Boolean {
            return oldItem.id == newItem.id
        }
    }
}

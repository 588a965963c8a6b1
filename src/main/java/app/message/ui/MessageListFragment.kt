/*
 * Shows the conversation list with a single delete action in each row's right swipe menu, and
 * supports pull-to-refresh only. Each refresh asks the view model to reload the conversations.
 * conversationList then feeds the adapter, and unreadEvent ends the refresh indicator and sets the
 * loading flag when the adapter holds no rows. Event-bus messages for sent, received and read
 * messages trigger the same refresh. A mark-all-read event clears unread status for each row
 * currently shown through RongManager and sets intState to a notice string.
 */
package app.message.ui

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.yanzhenjie.recyclerview.OnItemMenuClickListener
import com.yanzhenjie.recyclerview.SwipeMenu
import com.yanzhenjie.recyclerview.SwipeMenuBridge
import com.yanzhenjie.recyclerview.SwipeMenuCreator
import com.yanzhenjie.recyclerview.SwipeMenuItem
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import app.chat.message.RongManager
import app.chat.viewmodel.ConversationListViewModel
import app.dialog.DensityUtils
import app.diamonds.BR
import app.message.R
import app.message.adapter.ConversationAdapter
import app.ui.base.BaseFragment
import app.ui.base.ViewModelFactory
import io.rong.imlib.model.Message

@Route(path = "/message/message")
class MessageListFragment : BaseFragment<ConversationListViewModel>() {

    private val adapter: ConversationAdapter by lazy {
        ConversationAdapter()
    }

    private var recyclerView: SwipeRecyclerView? = null
    private var refreshLayout: SmartRefreshLayout? = null

    /**
     * Runs for every row and adds one delete item 80 dp wide to the right menu; the left menu is
     * left empty.
     */
    private val swipeMenuCreator = SwipeMenuCreator { _: SwipeMenu, rightMenu: SwipeMenu, _: Int ->
        val width: Int = DensityUtils.dp2px(requireActivity(), 80F)
        val deleteItem = SwipeMenuItem(activity).apply {
            setBackgroundColorResource(R.color.color_gray_background)
            setImage(R.drawable.base_icon_delete)
            setWidth(width)
            setHeight(-1)
        }
        rightMenu.addMenuItem(deleteItem)
    }

    private val itemMenuClickListener = OnItemMenuClickListener { menuBridge: SwipeMenuBridge, position: Int ->
        menuBridge.closeMenu()
        val direction: Int = menuBridge.direction
        menuBridge.position // 指item的position
        // Only direction -1 deletes; any other direction just closes the menu.
        if (direction == -1) {
            // 删除item
            val item = adapter.getItem(position)
            item?.let {
                val conversationId = it.targetId
                conversationId?.let { s ->
                    RongManager.instance.removeConversation2(s)
                }
            }
            // The row is removed from the adapter even when no conversation was removed remotely.
            adapter.removeAt(position)
        }
    }

    override val layout: Int
        get() = R.layout.fragment_recycler_layout

    override val bindingConfig: ViewModelFactory<ConversationListViewModel>
        get() = ViewModelFactory(
                getFragmentViewModel(ConversationListViewModel::class.java)
        )

    override val variableId: Int
        get() = BR.viewModel

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel?.conversationList?.observe(this, Observer {
            adapter.setDataNotClear(it) {
                // nothing
            }
        })

        viewModel?.unreadEvent?.observe(this, Observer {
            // The adapter's row count is read at the moment unreadEvent fires, so loading is true
            // exactly when no rows are shown then.
            viewModel?.loading?.value = adapter.getItemCount() <= 0
            refreshLayout?.finishRefresh()
        })

        // 发送了一条消息
        LiveEventBus.get("message_send_success", Message::class.java).observe(this) {
            refreshList()
        }
        // 接收了一条消息
        LiveEventBus.get<Any>("message_received").observe(this) {
            refreshList()
        }
        // item中的标记已读事件
        LiveEventBus.get<Any>("message_clear_status").observe(this) {
            refreshList()
        }
        // 标记全部为已读状态
        LiveEventBus.get<Any>("message_clear_all_status").observe(this) {
            // Only the rows currently shown are cleared, and the list is not reloaded afterwards.
            syncConversations()
            viewModel?.intState?.value = R.string.message_mark_read
        }
    }

    private fun syncConversations() {
        // This uses each item's uid as a string, while swipe deletion uses targetId.
        val currentList = adapter.differ?.currentList
        currentList?.forEach {
            val uid = it.uid
            RongManager.instance.clearUnreadStatus(uid.toString())
        }
    }

    private fun refreshList() {
        viewModel?.refreshConversations()
    }

    override fun initViews() {
        recyclerView = view?.findViewById(R.id.message_recycler)
        recyclerView?.layoutManager = LinearLayoutManager(context)
        // SwipeRecyclerView expects the menu creator and the click listener to be set before the
        // adapter.
        recyclerView?.setOnItemMenuClickListener(itemMenuClickListener)
        recyclerView?.setSwipeMenuCreator(swipeMenuCreator)
        recyclerView?.adapter = adapter
        adapter.viewModel = viewModel

        refreshLayout = view?.findViewById(R.id.refreshLayout)
        refreshLayout?.setOnRefreshListener {
            refreshList()
        }
        // The whole list comes in one load, so there is no paging here.
        refreshLayout?.setEnableLoadMore(false)
    }

    override fun onViewReady() {
        // This shows the indicator and runs the refresh listener, which starts the first load.
        refreshLayout?.autoRefresh()
    }
}

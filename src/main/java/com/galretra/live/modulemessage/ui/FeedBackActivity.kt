/*
 * Shows the feedback chat as a list of IM messages and picks a row provider for each message by
 * its content type and direction. History comes through the view model's messages LiveData and is
 * prepended page by page. Sent and received messages come from two LiveEventBus channels and are
 * appended at the bottom. oldestMessageId ties paging together: it starts unset, takes the top
 * message's id when the user scrolls past the top, and decides whether a page replaces the list or
 * goes above it. Image taps gather every image URL in list order for the previewer, and video taps
 * open the video route.
 */
package com.galretra.live.modulemessage.ui

import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galretra.live.base.base.BaseActivity
import com.galretra.live.modulemessage.rongyun.messageModel.GiftMessage
import com.galretra.live.modulemessage.rongyun.messageModel.QuestionMessage
import com.galretra.live.modulemessage.rongyun.messageModel.SystemVoiceMessage
import com.galretra.live.modulemessage.rongyun.messageModel.TipsMessage
import com.galretra.live.modulemessage.rongyun.messageModel.VideoCallStatusMessage
import com.galretra.live.modulemessage.rongyun.messageModel.VideoMessage

import app.res.AudioSession
import app.common.adapter.ListDiffWrapper
import app.ui.base.ViewModelFactory
import app.data.store.UserInfoStore
import app.dialog.DisplayFormatter
import app.dialog.ExternalIntents
import app.dialog.FeedbackFloatManager
import app.dialog.ImageLoader
import app.live.main.base.util.StatusBarSetup
import app.dialog.StatusBarTint
import app.header.AppHeader
import app.common.KvStore
import app.im.rongyun.BindingIds
import app.im.rongyun.IdRes
import app.im.rongyun.LayoutRes
import app.chat.message.item.ChatCallback
import app.chat.message.item.GiftMessageProvider
import app.chat.message.item.ImageMessageItem
import app.chat.message.item.ImageMessageProvider
import app.chat.message.item.QuestionMessageProvider
import app.chat.message.item.ReceiveTextProvider
import app.chat.message.item.ReceiveVideoProvider
import app.chat.message.item.ReceiveVoiceProvider
import app.chat.message.item.SendCallStatusProvider
import app.chat.message.item.SendGiftProvider
import app.chat.message.item.TextMessageItem
import app.chat.message.item.TipMessageItem
import app.chat.message.item.VideoCallStatusProvider
import app.chat.message.item.VoiceMessageItem
import app.chat.viewmodel.FeedBackViewModel
import imagepreview.LongClickListener
import imagepreview.MediaPreviewer

import app.common.adapter.DiffMultiTypeAdapter
import com.orhanobut.logger.Logger

import io.rong.imlib.model.Message
import io.rong.message.ImageMessage
import io.rong.message.VoiceMessage

@Route(path = "/message/feedback")
class FeedBackActivity : BaseActivity<FeedBackViewModel>() {
    /**
     * Holds the persisted SP_IS_IN_FEED_BACK flag read in initView, and initData uses it to choose
     * between loading history and clearing it.
     */
    private var inFeedBack = false
    /**
     * Holds the id of the top message last used for paging. It stays at -1 (unsetPosition) until
     * the first scroll past the top, and while it is -1 each messages emission clears the list
     * before prepending.
     */
    private var oldestMessageId = -1
    /**
     * Holds the largest RecyclerView height seen so far; a current height below it is treated as
     * the list being shrunk, such as by the soft keyboard.
     */
    private var lastHeight = 0

    private val unsetPosition = -1

    private val recyclerView: RecyclerView by lazy {
        findViewById(IdRes.message_recycler)
    }

    private val adapter: DiffMultiTypeAdapter<Message> by lazy {
        DiffMultiTypeAdapter(MessageChatActivity.MessageDiffCallback())
    }
    /**
     * Wraps the adapter's differ so list changes go through its add, clear and prepend calls. Its
     * add takes a callback that runs after the update, and this class uses that callback for
     * scrolling.
     */
    private val differUtil by
    lazy {
        ListDiffWrapper<Message>(
            adapter.differ
        )
    }

    /**
     * Filled by collectImageUrls together with imagePositions; the two lists are parallel, so
     * entry i of each describes the same image message.
     */
    private val imageUrls = ArrayList<String>()

    private val imagePositions = ArrayList<Int>()


    override fun getBindingParams(): ViewModelFactory<FeedBackViewModel> {
        return ViewModelFactory(obtainViewModel( FeedBackViewModel::class.java))
    }

    override fun getLayoutId() = LayoutRes.activity_feed_back

    override fun getVariableId() = BindingIds.viewModel


    private val messageCallback: ChatCallback = object : ChatCallback {
        override fun onMessageSent(message: Message) {

        }

        override fun onRecordStop() {

        }

        override fun onRecordStart() {

        }

        override fun onVideoSelected(message: VideoMessage) {
            // A null link becomes an empty string, so a Uri is always passed to the video route.
            val video = Uri.parse(message.link ?: "")
            ARouter.getInstance()
                .build("/message/video")
                .withParcelable("videoPath", video)
                .navigation()
        }

        override fun onImageSelected(uri: Uri) {
            Logger.i("url = ${uri.toString()}")

            // Rebuilt on every tap so the preview matches the list as it is now.
            collectImageUrls()
            if (imageUrls.size > 0) {
                val url: String? = uri.toString()
                if (url != null) {

                    MediaPreviewer.setImageList(imageUrls)
                    // The tapped URL's index in the list opens first, and if that URL is not in
                    // the list the preview starts at the first image.
                    MediaPreviewer.setIndex(if (imageUrls.indexOf(url) >= 0) imageUrls.indexOf(url) else 0)
                    MediaPreviewer.setPositions(imagePositions)
                    MediaPreviewer.setRecyclerView(recyclerView)
                    MediaPreviewer.setImageLoader(object : MediaPreviewer.ImageLoader {
                        override fun load(imageView: ImageView, url: String) {
                            ImageLoader.loadUrlImage(imageView.context, imageView, url)
                        }
                    })
                    MediaPreviewer.setLongClickListener(object : LongClickListener {
                        override fun onLongClick(view: View) {

                        }
                    })
                    MediaPreviewer.show(this@FeedBackActivity)
                }
            }
        }

    }

    /**
     * Walks every adapter item and records, for each ImageMessage, its URL and its adapter index.
     * The index advances for every item, not only images, so items text, image, text, image give
     * positions 1 and 3.
     */
    private fun collectImageUrls() {
        imageUrls.clear()
        imagePositions.clear()

        var adapterIndex = 0
        for (item in adapter.items) {
            if (item is Message) {
                val content = item.content
                if (content is ImageMessage) {  // 类型检查+智能类型转换
                    // 优先取原图，fallback到缩略图
                    val imageUrl = content.remoteUri?.toString()
                        ?: content.thumUri.toString()
                    imageUrls.add(imageUrl)
                    imagePositions.add(adapterIndex)
                }
            }
            adapterIndex++
        }
    }


    override fun initView() {
        StatusBarSetup.apply(this)
        StatusBarTint.setDarkMode(this)

        setupRecyclerView()
        // The persisted flag decides the first state: a first open shows loading, and later opens
        // show finished.
        inFeedBack = KvStore.getBooleanOrDefault("SP_IS_IN_FEED_BACK", false)
        viewModel?.loading?.value = !inFeedBack
        viewModel?.finished?.value = inFeedBack

        // Turns the feedback floating entry off while this screen is in use, and the
        // received-message observer turns it off again.
        FeedbackFloatManager.setFloatEnabled(false)
    }

    override fun initData() {
        // On a later open the first page is requested with oldestMessageId still -1. On the first
        // open the flag is saved and history is cleared instead of loaded.
        if (inFeedBack) {
            requestOlderMessages(oldestMessageId)
        } else {
            KvStore.putBoolean("SP_IS_IN_FEED_BACK", true)
            viewModel?.clearHistory()
        }

    }

    override fun onPause() {
        super.onPause()
        // Releases the shared audio session whenever the screen leaves the foreground.
        AudioSession.getInstance().release();
    }

    override fun observeLiveData() {
        super.observeLiveData()
        // Messages this user sent are appended at the bottom, and the list scrolls to the last
        // item only after the differ has applied the change.
        LiveEventBus.get("feed_back_message_insert_success", Message::class.java)
            .observe(this, object : Observer<Message> {
                override fun onChanged(t: Message) {
                    t.let {
                        // 使用ListDiffWrapper的add方法更新列表
                        differUtil.add(it) {
                            // 在UI更新后滚动到底部
                            recyclerView.smoothScrollToPosition(adapter.itemCount - 1)
                        }
                    }
                }
            })
        LiveEventBus.get("feed_back_message_received", Message::class.java)
            .observe(this, object : Observer<Message> {
                override fun onChanged(t: Message) {
                    t.let {
                        // 使用ListDiffWrapper的add方法更新列表
                        differUtil.add(it) {
                            // 在UI更新后滚动到底部
                            recyclerView.smoothScrollToPosition(adapter.itemCount - 1)
                        }
                        // Received messages are appended the same way, and the floating entry is
                        // disabled again.
                        FeedbackFloatManager.setFloatEnabled(false)
                    }
                }
            })


        // Each page of history is inserted above the current rows, but a first page
        // (oldestMessageId still -1) replaces the list instead.
        viewModel?.messages?.observe(this, object : Observer<List<Message>> {
            override fun onChanged(newMessages: List<Message>) {
                newMessages?.let { messages ->
                    // 如果是首次加载历史记录（oldestId为-1）
                    if (oldestMessageId == unsetPosition) {
                        differUtil.clear()
                    }

                    // 使用ListDiffWrapper处理分页数据
                    differUtil.prependList(messages)

                    // 首次加载时滚动到底部
                    if (oldestMessageId == unsetPosition && messages.isNotEmpty()) {
                        // Scrolls to messages.size - 1, which is the last row because the list was
                        // cleared just before this page was added.
                        recyclerView.smoothScrollToPosition(messages.size - 1)
                    }
                }
            }
        })
        viewModel?.questionContent?.observe(this, object : Observer<String> {
            override fun onChanged(questionValue: String) {
                questionValue?.let {
                    // Each question text the view model emits is sent to WhatsApp along with the
                    // user's details.
                    shareToWhatsApp(it)
                }
            }
        })
    }

    private fun requestOlderMessages(startMessageId: Int) {
        // The value given as create_time is either -1 for the first page or the messageId of the
        // current top message.
        viewModel?.loadMessages(create_time = startMessageId)
    }

    /**
     * Builds the WhatsApp text from the app header, the stored user id (0 if absent), the
     * nickname, the VIP state and the given text, then sends it to the number stored under
     * sp_whats_app.
     */
    private fun shareToWhatsApp(text: String?) {
        val id = KvStore.getIntOrDefault("my_user_id", 0)
        val name = KvStore.getStringOrDefault("nick_name", "");
        val wpNumber = KvStore.getStringOrDefault("sp_whats_app", "");
        ExternalIntents.sendToWhatsApp(
            context = this,
            phoneNumber = wpNumber,
            message = AppHeader.buildHeader() + "\nID: $id \nName:$name  \nVIP:  ${UserInfoStore.isVip()}  \n$text"
        )

    }


    private fun setupRecyclerView() {

        //设置头像框
        val user = UserInfoStore.getCurrentUser()
        // Send-side rows show a VIP level icon only when the current user has a valid
        // subscription. Otherwise, or when there is no user, the icon is 0, and a missing level
        // maps to level 0.
        val levelIcon: Int = if (user != null && user.subsInfo?.isValid == true)
            DisplayFormatter.getVipLevelIcon(user.subsInfo?.level ?: 0) else 0
        // Receive-side providers are built with fixed values. Send-side items get the current
        // user's portrait (empty if none) and the level icon.
        adapter.register(Message::class.java)
            .to(
                VideoCallStatusProvider(
                    10000,
                    "",
                    messageCallback
                ),
                GiftMessageProvider(10000, "", messageCallback),
                ImageMessageProvider(10000, "", messageCallback),
                ReceiveTextProvider(10000, "", messageCallback),
                ReceiveVideoProvider(10000, "", messageCallback),
                ReceiveVoiceProvider(10000, "", messageCallback),
                QuestionMessageProvider(10000, "", viewModel),
                TextMessageItem(user?.portrait ?: "", levelIcon, messageCallback),
                SendCallStatusProvider(user?.portrait ?: "", levelIcon, messageCallback),
                SendGiftProvider(user?.portrait ?: "", levelIcon, messageCallback),
                ImageMessageItem(user?.portrait ?: "", levelIcon, messageCallback),
                VoiceMessageItem(user?.portrait ?: "", levelIcon, messageCallback),
                TipMessageItem(),
            )
            .withKotlinClassLinker { _, message: Message ->
                val isSender = message.messageDirection?.value == Message.MessageDirection.RECEIVE.value
                // isSender, set above, is true when the direction is RECEIVE, and in each branch
                // below true selects the receive-side provider.
                val content = message.content
                // Branches are checked in this order. TipsMessage and QuestionMessage use one
                // provider for both directions, and any other content falls back to the text
                // providers.
                when {
                    content is VideoCallStatusMessage -> {
                        if (isSender) VideoCallStatusProvider::class else SendCallStatusProvider::class}
                    content is GiftMessage -> {
                            if (isSender) GiftMessageProvider::class else SendGiftProvider::class
                        }
                    content is ImageMessage -> {
                        if (isSender) ImageMessageProvider::class else ImageMessageItem::class
                    }

                    content is TipsMessage -> {
                        TipMessageItem::class
                    }

                    content is VideoMessage -> {
                        if (isSender) ReceiveVideoProvider::class else TipMessageItem::class
                    }

                    content is SystemVoiceMessage || content is VoiceMessage -> {
                        if (isSender) ReceiveVoiceProvider::class else VoiceMessageItem::class
                    }

                    content is QuestionMessage -> {
                        QuestionMessageProvider::class

                    }

                    else -> {

                        if (isSender) ReceiveTextProvider::class else TextMessageItem::class
                    }

                }
            }


        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(this)
        // Pages older history when the user drags up and the list cannot scroll any higher, but
        // only once it holds at least 10 rows.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                //滑动到头部
                if (dy < 0 && !recyclerView.canScrollVertically(-1)
                    && adapter.itemCount >= 10
                ) {
                    // 获取最旧消息的ID
                    val oldestMessageId = differUtil.differ.currentList[0].messageId
                    // Skips the request when the top message is the one already requested, so
                    // repeated scroll events at the top send one request per page.
                    if (this@FeedBackActivity.oldestMessageId == oldestMessageId) return
                    this@FeedBackActivity.oldestMessageId = oldestMessageId
                    requestOlderMessages(this@FeedBackActivity.oldestMessageId)
                }
            }
        })

        // When the list becomes shorter than its largest height, for example 1800 dropping to 1000
        // as the keyboard opens, it scrolls to the last item. lastHeight changes only when the
        // height did not drop, so it keeps the maximum.
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val nowHeight = recyclerView.height
                if (lastHeight > nowHeight) {
                    if (adapter.getItemCount() > 0) {
                        recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1)
                    }
                } else {
                    lastHeight = nowHeight
                }
            }
        })


        recyclerView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View?, event: MotionEvent): Boolean {


                // On finger lift while the list is shorter than its largest height, the keyboard
                // is hidden using the message input's window token.
                if (event.action == MotionEvent.ACTION_UP && lastHeight > recyclerView.height) {
                    val manager =
                        getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    val editText: TextView = findViewById(IdRes.message_et)
                    manager.hideSoftInputFromWindow(editText.windowToken, 0)
                }
                // Returning false leaves the touch unconsumed, so scrolling and item clicks still
                // work.
                return false
            }

        })


    }
}

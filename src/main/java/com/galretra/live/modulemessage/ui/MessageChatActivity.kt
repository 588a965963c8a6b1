/*
 * Runs one conversation with a single peer, whose uid extra serves, as a string, as the IM target
 * id. Every change to the shown messages goes through differUtil, which comes from three sources:
 * history pages from the view model, event-bus posts for sent, failed, inserted and received
 * messages, and the image-send callbacks. Scrolling to the top of a list of at least ten items
 * asks for the page before the oldest shown id, and that page is placed in front. A class linker
 * picks one of twelve registered item providers from each message's content type and direction.
 * The bottom panel is a four-page pager worked by EmotionKeyboard, and its voice and gift pages
 * host fragments that report back through AudioFragmentHost and GiftListener.
 */
package com.galretra.live.modulemessage.ui

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import app.chat.message.MessageHelper
import app.chat.message.RongManager
import app.chat.message.item.ChatCallback
import app.chat.message.item.GiftMessageProvider
import app.chat.message.item.ImageMessageItem
import app.chat.message.item.ImageMessageProvider
import app.chat.message.item.ReceiveTextProvider
import app.chat.message.item.ReceiveVideoProvider
import app.chat.message.item.ReceiveVoiceProvider
import app.chat.message.item.SendCallStatusProvider
import app.chat.message.item.SendGiftProvider
import app.chat.message.item.TextMessageItem
import app.chat.message.item.TipMessageItem
import app.chat.message.item.VideoCallStatusProvider
import app.chat.message.item.VoiceMessageItem
import app.chat.viewmodel.ChatViewModel
import app.common.adapter.DiffMultiTypeAdapter
import app.common.adapter.ListDiffWrapper
import app.data.store.UserInfoStore
import app.diamonds.BR
import app.dialog.DisplayFormatter
import app.dialog.ImageLoader
import app.im.rongyun.IdRes
import app.im.rongyun.LayoutRes
import app.im.rongyun.StringResources
import app.message.binding.MessageActivityBinding
import app.message.binding.MessageActivityBindingImpl
import app.picture.PictureModel
import app.picture.select.PickCallback
import app.picture.select.PicturePicker
import app.popup.RecordVoicePopup
import app.res.AudioRecordListener
import app.res.AudioSession
import app.res.record.AudioRecordFragment
import app.ui.base.ViewModelFactory
import chat.emotion.EmotionKeyboard
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.galretra.chat.librarygift.data.model.GiftModel
import com.galretra.live.base.base.BaseActivity
import com.galretra.live.jeruklive.R
import com.galretra.live.modulemessage.rongyun.messageModel.GiftMessage
import com.galretra.live.modulemessage.rongyun.messageModel.SystemVoiceMessage
import com.galretra.live.modulemessage.rongyun.messageModel.TipsMessage
import com.galretra.live.modulemessage.rongyun.messageModel.VideoCallStatusMessage
import com.galretra.live.modulemessage.rongyun.messageModel.VideoMessage
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zhihu.matisse.MimeType
import g.p.emoji.EmojiHelper
import gift.panel.GiftFragment
import imagepreview.MediaPreviewer
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message
import io.rong.message.ImageMessage
import io.rong.message.VoiceMessage
import java.io.File

/**
 * The one-to-one chat (/message/messageChat, extras uid and MESSAGE_NICK_NAME): the history in
 * pages of ten, the input bar and its menu (call, emoji, picture, gift, send, voice), and the
 * panel below them whose pages are the voice recorder, the emoji, the picture choice and the gift
 * panel.
 */
@Route(path = "/message/messageChat")
class MessageChatActivity : BaseActivity<ChatViewModel>(), AudioRecordFragment.AudioFragmentHost,
    GiftFragment.GiftListener {

    /**
     * Stays 0 when the uid extra is missing.
     */
    private var peerUid = 0
    private var nickName = ""
    /**
     * Computed on every read, so it always follows peerUid as set in initView.
     */
    private val targetId get() = peerUid.toString()

    /** -1 until an older page is asked for; then the id of the oldest message shown. */
    private var oldestMessageId = -1

    private val binding by lazy {
        // The binding is read from the content view's first child, so it exists only once the base
        // class has inflated the layout through data binding; reading it earlier fails on the !!.
        DataBindingUtil.getBinding<MessageActivityBinding>(findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!
    }
    private val recyclerView: RecyclerView by lazy { findViewById(IdRes.message_recycler) }
    private val adapter by lazy { DiffMultiTypeAdapter(MessageDiffCallback()) }
    /**
     * Wraps the adapter's differ, so every list submission is diffed with MessageDiffCallback.
     */
    private val differUtil by lazy { ListDiffWrapper(adapter.differ) }
    private var emotionKeyboard: EmotionKeyboard? = null
    private var recordPopup: RecordVoicePopup? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Restores the peer's nickname as the title; it is posted to run 6 s after a typing notice
     * arrives.
     */
    private val endTyping = Runnable { binding.toolbar2.setTitle(nickName) }
    /**
     * Time in ms of the last typing notice sent; 0 lets the first non-empty edit send one.
     */
    private var lastTypingSent = 0L

    override fun getBindingParams(): ViewModelFactory<ChatViewModel> {
        return ViewModelFactory(obtainViewModel(ChatViewModel::class.java))
    }

    override fun getLayoutId() = LayoutRes.activity_message_chat

    override fun getVariableId() = BR.viewModel

    override val recordDir: File
        get() = File(cacheDir, "voice")

    /**
     * The recording fragment reports through this host property. voiceMode is on from
     * onRecordStart until onRecordEnd or onRecordShort, and the popup lives for the same span.
     */
    override val recordCallback: AudioRecordListener = object : AudioRecordListener {
        override fun onRecordStart() {
            viewModel?.settings?.voiceMode = true
            recordPopup = RecordVoicePopup(this@MessageChatActivity).also { it.showAtAnchor(recyclerView) }
        }

        override fun onRecordLoosenToCancel() {
            recordPopup?.showDeleteLayout()
        }

        override fun onRecordRemoveAboveToCancel() {
            recordPopup?.showDeleteLayout()
        }

        override fun onRecordReset() {
            recordPopup?.hideDeleteLayout()
        }

        override fun onRecordComplete(uri: Uri?, duration: Int) {
            // A recording with no uri or no path is dropped without a message.
            val path = uri?.path ?: return
            // Both checks must return true; because of && short-circuiting, canSendMessage is not
            // called when checkVipRequired fails.
            if (viewModel?.checkVipRequired() == true && viewModel?.canSendMessage() == true) {
                MessageHelper.sendVoiceMessage(targetId, File(path), duration)
            }
        }

        override fun onRecordRemoveAbove(duration: Int) {
            recordPopup?.showDeleteLayout()
        }

        // Clearing the field makes the next recording build a new popup.
        override fun onRecordEnd() {
            viewModel?.settings?.voiceMode = false
            recordPopup?.dismiss()
            recordPopup = null
        }

        // A recording that is too short also ends voice mode and drops the popup.
        override fun onRecordShort() {
            viewModel?.settings?.voiceMode = false
            recordPopup?.dismiss()
            recordPopup = null
        }

        override fun onRecordTick(duration: Int) {
            recordPopup?.updateTime(duration)
        }
    }

    private val messageCallback: ChatCallback = object : ChatCallback {
        /** A failed message is sent again: its local copy goes and the content is sent anew. */
        override fun onMessageSent(message: Message) {
            // The list is filtered by the same id, so the failed bubble leaves the screen before
            // its content is sent again under a new message.
            RongManager.instance.deleteMessages(intArrayOf(message.messageId))
            differUtil.submitList(differUtil.getPendingList().filter { it.messageId != message.messageId })
            RongManager.instance.sendMessageToUser(targetId, message.content, "")
        }

        override fun onImageSelected(uri: Uri) {
            val urls = ArrayList<String>()
            // The preview holds every image in the current list, in list order, using the remote
            // uri when there is one and the thumbnail otherwise.
            for (item in differUtil.getCurrentList()) {
                val content = item.content
                if (content is ImageMessage) urls.add((content.remoteUri ?: content.thumUri).toString())
            }
            MediaPreviewer.setImageList(urls)
            // If the tapped uri does not match any entry, indexOf returns -1 and max turns it into
            // 0, so the preview opens at the first image.
            MediaPreviewer.setIndex(Math.max(0, urls.indexOf(uri.toString())))
            MediaPreviewer.setRecyclerView(recyclerView)
            MediaPreviewer.setImageLoader(object : MediaPreviewer.ImageLoader {
                override fun load(imageView: ImageView, url: String) {
                    ImageLoader.loadUrlImage(imageView.context, imageView, url)
                }
            })
            MediaPreviewer.show(this@MessageChatActivity)
        }

        override fun onVideoSelected(message: VideoMessage) {
            // A null link is passed as an empty uri.
            ARouter.getInstance().build("/message/video")
                .withParcelable("videoPath", Uri.parse(message.link ?: ""))
                .navigation()
        }

        override fun onRecordStart() {
            // This chat callback runs the view model's call action.
            viewModel?.actions?.callAction?.invoke()
        }

        override fun onRecordStop() {
            // This one opens the peer's details page for peerUid.
            ARouter.getInstance().build("/details/details").withInt("uid", peerUid).navigation()
        }
    }

    override fun initView() {
        peerUid = intent.getIntExtra("uid", 0)
        nickName = intent.getStringExtra("MESSAGE_NICK_NAME") ?: ""
        // The view model gets the peer before initData asks it for messages.
        viewModel?.peerUid = peerUid
        binding.toolbar2.setTitle(nickName)
        // the toolbar's right icon reports the peer
        binding.toolbar2.setRightIconResource(R.mipmap.video_icon_report)
            .setRightClickListener { viewModel?.reportUser(peerUid) }
        setupRecyclerView()
        setupPanel()
        // the tips bar offers VIP to those who are not
        val tipsBar = binding.tvFreeTips.parent as View
        // VIP status is checked once, so the bar stays shown until the screen is opened again,
        // even if the user becomes VIP meanwhile.
        tipsBar.visibility = if (UserInfoStore.isVip()) View.GONE else View.VISIBLE
        binding.tvGo.setOnClickListener { ARouter.getInstance().build("/recharge/vip").navigation() }
        binding.ivIconClose.setOnClickListener { tipsBar.visibility = View.GONE }
        (binding as MessageActivityBindingImpl).includeInput.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // the peer is told at most every five seconds that this side is typing
                val now = System.currentTimeMillis()
                // Example: with lastTypingSent at 10 000, an edit at 14 000 sends nothing (4 000
                // is not over 5 000) and one at 15 001 sends. Clearing the field never sends a
                // notice.
                if (!s.isNullOrEmpty() && now - lastTypingSent > 5000) {
                    lastTypingSent = now
                    RongManager.instance.sendTypingStatus(targetId)
                }
            }
        })
        RongManager.instance.setTypingStatusListener(RongIMClient.TypingStatusListener { _, typingId, statuses ->
            if (RongManager.instance.extractUserId(typingId) != targetId) return@TypingStatusListener
            // Each notice cancels the pending reset, so the typing title stays while notices keep
            // coming within 6 s; an empty status list restores the nickname at once.
            handler.removeCallbacks(endTyping)
            if (statuses.isNullOrEmpty()) {
                endTyping.run()
            } else {
                binding.toolbar2.setTitle(getString(StringResources.message_chat_it_input))
                handler.postDelayed(endTyping, 6000)
            }
        })
    }

    override fun initData() {
        // oldestMessageId is still -1 here, which marks this request as the first page.
        viewModel?.loadMessages(targetId, oldestMessageId)
        viewModel?.fetchAliyunKey()
    }

    override fun observeLiveData() {
        super.observeLiveData()
        // Without a view model nothing is observed.
        val holder = viewModel?.liveDataHolder ?: return
        holder.messageList.observe(this) { messages ->
            // the first page replaces the list, older pages go before it
            if (oldestMessageId == -1) {
                differUtil.submitList(messages) { scrollToBottom() }
            } else {
                differUtil.submitList(messages + differUtil.getPendingList())
            }
        }
        holder.sendEvent.observe(this) {
            val settings = viewModel?.settings ?: return@observe
            // Only trimmed text is sent; whitespace-only input leaves the field as it is.
            val text = settings.inputText.trim()
            if (text.isEmpty()) return@observe
            MessageHelper.sendSmartText(targetId, text)
            // The field is cleared only after a send.
            settings.inputText = ""
        }
        // Three separate events all lead to the diamond recharge page.
        holder.rechargeEvent.observe(this) { openRecharge() }
        holder.insufficientEvent.observe(this) { openRecharge() }
        holder.feedbackEvent.observe(this) { openRecharge() }
        holder.vipRequiredEvent.observe(this) { ARouter.getInstance().build("/recharge/vip").navigation() }
        holder.giftEvent.observe(this) { gift ->
            val me = UserInfoStore.getCurrentUser()
            // The animation uses one's own portrait and nickname, or empty strings when there is
            // no stored user.
            binding.giftShower.showGift(gift, me?.portrait ?: "", me?.nickname ?: "", true)
        }
        // All four keys pass through showMessage, which drops messages from other conversations.
        LiveEventBus.get("message_send_success", Message::class.java).observe(this) { showMessage(it) }
        LiveEventBus.get("message_send_error", Message::class.java).observe(this) { showMessage(it) }
        LiveEventBus.get("message_insert_success", Message::class.java).observe(this) { showMessage(it) }
        LiveEventBus.get("message_received", Message::class.java).observe(this) {
            showMessage(it)
            // A message received while this chat is open clears its unread state right away.
            RongManager.instance.clearUnreadStatus(targetId)
        }
    }

    /** A message of this conversation goes into the list, in place of an older copy of it. */
    private fun showMessage(message: Message?) {
        // Only the user id part of the message's target is compared; a null targetId is compared
        // as "".
        if (message == null || RongManager.instance.extractUserId(message.targetId ?: "") != targetId) return
        val list = differUtil.getPendingList().toMutableList()
        val index = list.indexOfFirst { it.messageId == message.messageId }
        // Example: an image shown on attach as sending and then again on success with the same
        // messageId replaces its row in place; areContentsTheSame sees the status change, so that
        // row is redrawn.
        if (index >= 0) list[index] = message else list.add(message)
        differUtil.submitList(list) { scrollToBottom() }
    }

    private fun scrollToBottom() {
        // An empty list is not scrolled.
        if (adapter.itemCount > 0) recyclerView.scrollToPosition(adapter.itemCount - 1)
    }

    private fun openRecharge() {
        ARouter.getInstance().build("/recharge/diamonds").navigation()
    }

    private fun setupRecyclerView() {
        val me = UserInfoStore.getCurrentUser()
        val myPortrait = me?.portrait ?: ""
        // the frame around one's own portrait shows the VIP level
        val levelIcon = if (me != null && me.subsInfo?.isValid == true) DisplayFormatter.getVipLevelIcon(me.subsInfo?.level ?: 0) else 0
        // The peer's portrait comes from the stored simple user, or "" if the peer is not found.
        val peerPortrait = UserInfoStore.findSimpleUser(peerUid)?.portrait ?: ""
        adapter.register(Message::class.java).to(
            VideoCallStatusProvider(peerUid, peerPortrait, messageCallback),
            SendCallStatusProvider(myPortrait, levelIcon, messageCallback),
            GiftMessageProvider(peerUid, peerPortrait, messageCallback),
            SendGiftProvider(myPortrait, levelIcon, messageCallback),
            ImageMessageProvider(peerUid, peerPortrait, messageCallback),
            ImageMessageItem(myPortrait, levelIcon, messageCallback),
            ReceiveTextProvider(peerUid, peerPortrait, messageCallback),
            TextMessageItem(myPortrait, levelIcon, messageCallback),
            ReceiveVideoProvider(peerUid, peerPortrait, messageCallback),
            ReceiveVoiceProvider(peerUid, peerPortrait, messageCallback),
            VoiceMessageItem(myPortrait, levelIcon, messageCallback),
            TipMessageItem(),
        ).withKotlinClassLinker { _, message: Message ->
            val received = message.messageDirection == Message.MessageDirection.RECEIVE
            // Each type splits by direction into a received and a sent provider, while TipsMessage
            // uses TipMessageItem both ways. Any other content falls to the text providers; for
            // example, a received GiftMessage maps to GiftMessageProvider. Every class returned
            // here must be among those registered above.
            when (message.content) {
                is VideoCallStatusMessage -> if (received) VideoCallStatusProvider::class else SendCallStatusProvider::class
                is GiftMessage -> if (received) GiftMessageProvider::class else SendGiftProvider::class
                is ImageMessage -> if (received) ImageMessageProvider::class else ImageMessageItem::class
                is TipsMessage -> TipMessageItem::class
                is VideoMessage -> if (received) ReceiveVideoProvider::class else TipMessageItem::class
                is SystemVoiceMessage, is VoiceMessage -> if (received) ReceiveVoiceProvider::class else VoiceMessageItem::class
                else -> if (received) ReceiveTextProvider::class else TextMessageItem::class
            }
        }
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // at the top with a full page shown, the page before the oldest message is asked for
                if (dy < 0 && !recyclerView.canScrollVertically(-1) && adapter.itemCount >= 10) {
                    val oldest = differUtil.getCurrentList()[0].messageId
                    // Repeated scroll events at the top ask only once for a given oldest id. If
                    // the older page comes back empty, the first id does not change and no further
                    // request is made.
                    if (oldest == oldestMessageId) return
                    oldestMessageId = oldest
                    viewModel?.loadMessages(targetId, oldest)
                }
            }
        })
    }

    /** The menu's buttons and the panel's pages: 0 voice, 1 emoji, 2 picture, 3 gifts. */
    private fun setupPanel() {
        val menu = (binding as MessageActivityBindingImpl).includeMoreMenu
        val input = (binding as MessageActivityBindingImpl).includeInput
        // A limit of 3 keeps all four pages alive, so the fragments in pages 0 and 3 are not torn
        // down when the user swipes.
        binding.viewPager.offscreenPageLimit = 3
        binding.viewPager.adapter = PanelAdapter()
        emotionKeyboard = EmotionKeyboard.create(this)
            .setEmotionLayout(binding.llEmotionGifts)
            .setViewPager(binding.viewPager)
            .setContentContainer(recyclerView)
            .setBottomLayout(binding.llContainer)
            .setEditText(input.editText)
            .setVoiceButton(menu.iconFifth)
            .setEmoticonButton(menu.iconSecond)
            .setAddButton(findViewById(R.id.message_iv_add))
            .attachListeners()
        // The third menu icon toggles the panel; the voice, emoji and add buttons are handled by
        // EmotionKeyboard.
        menu.iconThird.setOnClickListener { emotionKeyboard?.toggleMenuPanel() }
    }

    private fun pickPicture() {
        PicturePicker(this, MimeType.ofImage())
            .setMaxSelectable(1)
            .setShowCamera(false)
            .setCaptureEnabled(false)
            .setFullscreen(false)
            .setRotationEnabled(false)
            .setCallback(object : PickCallback<PictureModel> {
                override fun onPicked(result: MutableList<out PictureModel?>?) {
                    // Only the first picture is used, which matches the limit of one selectable
                    // picture.
                    val picture = result?.firstOrNull() ?: return
                    // The send checks run after picking, so a picture can be chosen and then
                    // dropped.
                    if (viewModel?.checkVipRequired() != true || viewModel?.canSendMessage() != true) return
                    // The compressed file is used when there is one, otherwise the original path.
                    val uri = Uri.fromFile(File(picture.selectedCompressed ?: picture.selectedPath))
                    MessageHelper.sendImageMessage(targetId, uri, object : RongIMClient.SendImageMessageWithUploadListenerCallback() {
                        // Each callback goes through showMessage, so the bubble appears on attach
                        // and is replaced by id on success or error.
                        override fun onAttached(message: Message) {
                            showMessage(message)
                        }

                        override fun onProgress(message: Message, progress: Int) {}

                        override fun onSuccess(message: Message) {
                            showMessage(message)
                            // This post also reaches this screen's own observer, which calls
                            // showMessage again with the same message.
                            LiveEventBus.get<Any>("message_send_success").post(message)
                        }

                        override fun onError(message: Message, errorCode: RongIMClient.ErrorCode) {
                            showMessage(message)
                        }
                    })
                }
            })
    }

    private inner class PanelAdapter : PagerAdapter() {
        /**
         * Must equal the number of branches in instantiateItem.
         */
        override fun getCount() = 4

        override fun isViewFromObject(view: View, item: Any) = view === item

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val page: View = when (position) {
                0 -> FrameLayout(this@MessageChatActivity).apply { id = R.id.message_voice_container }
                1 -> GridView(this@MessageChatActivity).apply {
                    // A tap appends the emoji to the view model's inputText rather than to the
                    // EditText directly.
                    numColumns = 8
                    val emojis = EmojiHelper.getEmojiCodePoints().map { EmojiHelper.toEmojiString(it) }
                    adapter = ArrayAdapter(this@MessageChatActivity, android.R.layout.simple_list_item_1, emojis)
                    setOnItemClickListener { _, _, index, _ ->
                        viewModel?.settings?.let { it.inputText = it.inputText + emojis[index] }
                    }
                }
                2 -> TextView(this@MessageChatActivity).apply {
                    id = R.id.message_tv_album
                    setText(R.string.chat_album)
                    textSize = 18f
                    setPadding(48, 48, 48, 48)
                    setOnClickListener { pickPicture() }
                }
                else -> FrameLayout(this@MessageChatActivity).apply { id = R.id.message_gift_container }
            }
            // The page is added before the fragment transactions below, so its container id is in
            // the view tree when they run.
            container.addView(page)
            // the fragments go into their pages once these are in the window
            when (position) {
                // replace puts in a fresh fragment if the page is created again, instead of
                // stacking a second one.
                0 -> supportFragmentManager.beginTransaction()
                    .replace(R.id.message_voice_container, AudioRecordFragment.newInstance()).commitAllowingStateLoss()
                3 -> supportFragmentManager.beginTransaction()
                    .replace(R.id.message_gift_container, GiftFragment.newInstance()).commitAllowingStateLoss()
            }
            return page
        }

        override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
            container.removeView(item as View)
        }
    }

    override fun onGiftSend(gift: GiftModel, number: Int) {
        // The quantity is written onto the model passed in, before it goes to the view model.
        gift.quantity = number
        viewModel?.sendGift(gift, peerUid)
    }

    override fun onChargeClick() {
        openRecharge()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // When EmotionKeyboard reports that it handled the back press, the activity stays open.
        if (emotionKeyboard?.handleBackPress() == true) return
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        // a voice message stops playing when the screen leaves the foreground
        AudioSession.getInstance().release()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The pending title reset and the typing listener are removed, so neither runs against
        // this destroyed screen.
        handler.removeCallbacks(endTyping)
        RongManager.instance.setTypingStatusListener(null)
        recordPopup?.dismiss()
    }

    /** Messages are the same by id; their content is the same while the sending state is. */
    class MessageDiffCallback : DiffUtil.ItemCallback<Message>() {
        override fun areItemsTheSame(oldItem: Message, newItem: Message): Boolean {
            return oldItem.messageId == newItem.messageId
        }

        override fun areContentsTheSame(oldItem: Message, newItem: Message): Boolean {
            // Example: the same messageId with sentStatus going from SENDING to SENT counts as
            // changed content, so the row is redrawn; a change in any other field alone does not
            // redraw it.
            return oldItem.messageId == newItem.messageId && oldItem.sentStatus == newItem.sentStatus
        }
    }
}

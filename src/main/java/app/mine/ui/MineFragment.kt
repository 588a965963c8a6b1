/*
 * Renders the profile screen from MineViewModel and handles avatar changes and support contact.
 * The userInfo LiveData is filled from UserInfoStore on resume and after the bind-success event,
 * or by loadMyInfo on pull-to-refresh, and each emission restyles the screen through applyVipInfo.
 * An avatar change runs in a fixed order: permission request, source sheet, picker, uploadImage,
 * then the uploader posts to uploadHandler, which calls uploadAvatar. avatarUrl and
 * pendingImagePath are set in uploadImage and read by the handler, so that order must hold. The
 * service dialog is built once and reused.
 */
package app.mine.ui

import com.orhanobut.logger.Logger
import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Spannable
import android.text.TextUtils
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.makeramen.roundedimageview.RoundedImageView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.galretra.live.base.base.BaseApp
import com.galretra.live.base.data.model.UserInfo
import com.galretra.live.base.utils.generateFileName
import com.galretra.live.bean.AliyunKey
import app.upload.AliyunUploader
import app.callback.LoginAwareCallback
import app.util.toastFragment
import app.util.colorSpan
import app.data.store.UserInfoStore
import app.ui.base.BaseFragment
import app.ui.base.ViewModelFactory
import app.dialog.AnalyticsReporter
import app.dialog.DateUtils
import app.dialog.DisplayFormatter
import app.dialog.ExternalIntents
import app.dialog.FeedbackFloatManager
import app.dialog.StatusBarTint
import app.header.AppHeader
import app.common.KvStore
import app.manager.ServiceLocator
import app.diamonds.BR
import app.mine.R
import app.account.api.AccountRepository
import app.mine.ui2.MineViewModel
import app.picture.select.PickCallback
import app.picture.select.PicturePicker
import com.zhihu.matisse.MimeType
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.Action
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import androidx.fragment.app.DialogFragment
import app.picture.PictureModel
import app.dialog2.CommonDialog

@Route(path = "/mine/main")
class MineFragment : BaseFragment<MineViewModel>() {
    /**
     * Built on the first showServiceDialog call and kept afterwards, so its rows and listeners
     * reflect the KvStore values read at that first build.
     */
    var serviceDialog: CommonDialog? = null

    /**
     * 7*24*60*60*1000 = 604,800,000 ms, which still fits in an Int; applyVipInfo uses it as a
     * one-week grace window after a subscription's endDate.
     */
    private val weekMillis: Int by lazy { 7 * 24 * 60 * 60 * 1000 }
    /**
     * Remote upload path, assigned in uploadImage's onSuccess before the upload starts, and read
     * with !! by uploadHandler.
     */
    private var avatarUrl: String? = null
    /**
     * Set to the generated file name at the start of uploadImage; the handler dereferences it with
     * !!, so a message arriving before any uploadImage call would throw.
     */
    private var pendingImagePath: String? = null
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment; any
     * message code other than 1200 is ignored.
     */
    private val uploadHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            // this handler is handed to AliyunUploader in uploadImage()
            when (msg.what) {
                1200 -> {
                    // Only avatarUrl is used as the new portrait inside uploadAvatar; the other
                    // arguments are passed through.
                    uploadAvatar("", avatarUrl!!, "photo", pendingImagePath!!)
                }
            }
        }
    }

    private fun showPhotoSourceDialog() {
        // Does nothing when the fragment has no activity; otherwise a fresh sheet is inflated on
        // every call.
        activity?.let {
            val dialog = BottomSheetDialog(it, R.style.dialog)
            dialog.window?.decorView?.setPadding(20, 20, 20, 20)
            val dialogView = LayoutInflater.from(it).inflate(R.layout.dialog_persion_bottom, null)
            dialog.setContentView(dialogView)
            dialog.show()
            // Each choice row dismisses the sheet before opening its picker, so the sheet never
            // stays under the picker screen.
            dialogView.findViewById<TextView>(R.id.tv_persion_dialog_camera).setOnClickListener {
                dialog.dismiss()
                pickImageFromAlbum()
            }
            dialogView.findViewById<TextView>(R.id.tv_persion_dialog_album).setOnClickListener {
                dialog.dismiss()
                pickImageFromCamera()
            }
            dialogView.findViewById<TextView>(R.id.tv_persion_dialog_cancle).setOnClickListener {
                dialog.dismiss()
            }
        }
    }

    private fun copyUid() {
        // Silently does nothing when there is no cached user or no uid; the uid goes through
        // toInt() so the clipboard holds its integer text.
        UserInfoStore.getCurrentUser()?.uid?.toInt()?.let {
            val cm: ClipboardManager =
                activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val mClipData = ClipData.newPlainText("text", it.toString())
            cm.setPrimaryClip(mClipData)
            toastFragment("ok")
        }
    }

    private fun launchEmail(email: String) {
        // Identity values come from KvStore with defaults 0 and "", so a missing entry yields
        // "uid:0" in the subject instead of failing.
        val userId = KvStore.getIntOrDefault("my_user_id", 0)
        val nickName = KvStore.getStringOrDefault("nick_name", "")
        // ACTION_SENDTO with a bare "mailto:" URI restricts the chooser to mail apps, while
        // EXTRA_EMAIL fills in the recipient.
        val emailIntent = Intent(Intent.ACTION_SENDTO)
        emailIntent.data = Uri.parse("mailto:")
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "uid:" + userId + "     name:" + nickName)
        emailIntent.putExtra(
            Intent.EXTRA_TEXT,
            AppHeader.buildHeader() + " \n VIP:" + viewModel?.userInfo?.value?.subsInfo?.isValid
        )
        // 验证是否有处理此意图的应用程序
        Logger.i("email   --------------" + emailIntent.resolveActivity(requireContext().packageManager))
        // Without a resolving activity startActivity would throw, so devices with no mail app
        // simply get no reaction.
        if (emailIntent.resolveActivity(requireContext().packageManager) != null) {
            Logger.i("email   ------------------------")
            startActivity(emailIntent)
        }
    }

    private fun shareServiceInfo(text: String) {
        val userId = KvStore.getIntOrDefault("my_user_id", 0)
        val nickName = KvStore.getStringOrDefault("nick_name", "")
        // Sends the same identity block as launchEmail, with newlines, alongside the contact text.
        ExternalIntents.shareText(requireActivity(), text, AppHeader.buildHeader() + "\nID: " + userId + " \nName:" +
                nickName + "  \n VIP:  " + viewModel?.userInfo?.value?.subsInfo?.isValid)
    }

    /**
     * Requested together in one runtime request; the photo sheet opens from the granted callback.
     */
    private val permissions = arrayOf(
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA
    )

    private fun requestPermissions() {
        val request = AndPermission.with(this).runtime().permission(*permissions)
        request.onGranted(object : Action<List<String>> {
            override fun onAction(t: List<String>) {
                Logger.i("给到权限")
                showPhotoSourceDialog()
            }
        })
        request.onDenied(object : Action<List<String>> {
            override fun onAction(t: List<String>) {
                Logger.i("没有给到权限")
                // The toast appears only for permissions the user has permanently denied; an
                // ordinary denial logs and lets the user tap the avatar again.
                if (AndPermission.hasAlwaysDeniedPermission(
                        this@MineFragment,
                        t
                    )
                ) {
                    this@MineFragment.toastFragment("need permission")
                }
            }
        })
        request.start()
    }

    private fun refreshUserInfo() {
        // 重新从本地拿用户数据
        val cache = UserInfoStore.getCurrentUser()
        if (cache != null) {
            // setValue must run on the main thread; both callers (onResume and the event-bus
            // observer) run there. A null cache leaves the current value untouched.
            viewModel?.userInfo?.setValue(cache)
        }
    }

    /**
     * Two branches: a missing or invalid subscription gets tier-0 styling and then returns early,
     * while a valid one gets per-level styling and hides both promotion areas. Touches views via
     * requireView(), so it may only run while the view exists.
     */
    private fun applyVipInfo(info: UserInfo) {
        if (info.subsInfo == null || !info.subsInfo!!.isValid) {
            viewModel?.vipBg?.value = R.mipmap.mine_bg_vip_0
            viewModel?.copyIcon?.value = R.mipmap.mine_icon_copy_0
            viewModel?.vipIcon?.value = R.mipmap.mine_icon_vip_0
            viewModel?.vipLine?.value = R.drawable.mine_vip_line_0
            requireView()!!.findViewById<TextView>(R.id.mine_tv_nickName)
                .setTextColor(resources.getColor(R.color.mine_color_text_vip_0))
            requireView()!!.findViewById<TextView>(R.id.tv_mine_id)
                .setTextColor(resources.getColor(R.color.mine_color_text_vip_0_80))
            requireView()!!.findViewById<TextView>(R.id.mine_tv_end_time)
                .setTextColor(resources.getColor(R.color.mine_color_text_vip_0))

            // Elvis binds tighter than <, so this is (now - week) < (endDate ?: 0). Example:
            // endDate 3 days ago gives true and goods load; 10 days ago gives false; with no
            // subsInfo, 0 makes it false.
            viewModel?.vipVisible?.value = (DateUtils.now() - weekMillis < info.subsInfo?.endDate ?:0L) as
                    Boolean

            if (viewModel?.vipVisible?.value == true) {
                viewModel?.loadGoods()
            } else if (info.subsInfo?.level ?: 0 > 0) {
                var textView = view?.findViewById<TextView>(R.id.mine_tv_cost)
                viewModel?.secondaryVisible?.value = true
                textView?.setTextSize(14f)
                if (textView != null) {
                    textView.text = getString(
                        R.string.person_vip_overdue,
                        DateUtils.today() - DateUtils.toDays(info.subsInfo?.endDate ?: 0L)
                    )
                }
            }
            // Returning here keeps the resets at the end of the method from hiding the promotion
            // areas just set.
            return
        }

        info.subsInfo?.endDate?.let {
            // Keeps only the first 10 characters of the formatted end time.
            viewModel?.textField?.value = DisplayFormatter.formatTime(it).substring(0, 10)
        }
        viewModel?.vipLevel?.value = DisplayFormatter.getVipLevelIcon(info.subsInfo?.level ?: 0)
        // Levels outside 1 to 4 change no colours or images, so they keep whatever styling was
        // applied before.
        when (info.subsInfo?.level) {
            1 -> {
                viewModel?.vipBg?.value = R.mipmap.mine_bg_vip_1
                viewModel?.copyIcon?.value = R.mipmap.mine_icon_copy_1
                viewModel?.vipIcon?.value = R.mipmap.mine_icon_vip_1
                viewModel?.vipLine?.value = R.drawable.mine_vip_line_1
                requireView()!!.findViewById<TextView>(R.id.mine_tv_nickName)
                    .setTextColor(resources.getColor(R.color.mine_color_text_vip_1))
                requireView()!!.findViewById<TextView>(R.id.tv_mine_id)
                    .setTextColor(resources.getColor(R.color.mine_color_text_vip_1_40))
                requireView()!!.findViewById<TextView>(R.id.mine_tv_end_time)
                    .setTextColor(resources.getColor(R.color.mine_color_text_vip_1))
            }

            2 -> {
                viewModel?.vipBg?.value = R.mipmap.mine_bg_vip_2
                viewModel?.copyIcon?.value = R.mipmap.mine_icon_copy_2
                viewModel?.vipIcon?.value = R.mipmap.mine_icon_vip_2
                viewModel?.vipLine?.value = R.drawable.mine_vip_line_2
                requireView()!!.findViewById<TextView>(R.id.mine_tv_nickName)
                    .setTextColor(resources.getColor(R.color.mine_color_text_vip_2))
                requireView()!!.findViewById<TextView>(R.id.tv_mine_id)
                    .setTextColor(resources.getColor(R.color.mine_color_text_vip_2_40))
                requireView()!!.findViewById<TextView>(R.id.mine_tv_end_time)
                    .setTextColor(resources.getColor(R.color.mine_color_text_vip_2))
            }

            3 -> {
                viewModel?.vipBg?.value = R.mipmap.mine_bg_vip_3
                viewModel?.copyIcon?.value = R.mipmap.mine_icon_copy_3
                viewModel?.vipIcon?.value = R.mipmap.mine_icon_vip_3
                viewModel?.vipLine?.value = R.drawable.mine_vip_line_3
                requireView()!!.findViewById<TextView>(R.id.mine_tv_nickName)
                    .setTextColor(resources.getColor(R.color.mine_color_text_vip_3))
                requireView()!!.findViewById<TextView>(R.id.tv_mine_id)
                    .setTextColor(resources.getColor(R.color.mine_color_text_vip_3_40))
                requireView()!!.findViewById<TextView>(R.id.mine_tv_end_time)
                    .setTextColor(resources.getColor(R.color.mine_color_text_vip_3))
            }

            4 -> {
                viewModel?.vipBg?.value = R.mipmap.mine_bg_vip_4
                viewModel?.copyIcon?.value = R.mipmap.mine_icon_copy_4
                viewModel?.vipIcon?.value = R.mipmap.mine_icon_vip_4
                // Level 4 has its own background and icons but reuses the level-3 line drawable
                // and text colours.
                viewModel?.vipLine?.value = R.drawable.mine_vip_line_3
                requireView()!!.findViewById<TextView>(R.id.mine_tv_nickName)
                    .setTextColor(resources.getColor(R.color.mine_color_text_vip_3))
                requireView()!!.findViewById<TextView>(R.id.tv_mine_id)
                    .setTextColor(resources.getColor(R.color.mine_color_text_vip_3_40))
                requireView()!!.findViewById<TextView>(R.id.mine_tv_end_time)
                    .setTextColor(resources.getColor(R.color.mine_color_text_vip_3))
            }
        }
        // A valid subscription hides both the renewal promotion and the overdue line.
        viewModel?.vipVisible?.value = false
        viewModel?.secondaryVisible?.value = false
    }

    fun clearCache() {
    }

    override val bindingConfig: ViewModelFactory<MineViewModel>
        get() {
        // The getter builds a new factory and a new ProfilePresenter on every read.
        val factory = ViewModelFactory(getFragmentViewModel(MineViewModel::class.java))
        // ProfilePresenter is bound as the presenter variable, and its onClick opens the service
        // dialog.
        factory.addBindingParam(BR.presenter, ProfilePresenter())
        return factory
    }

    /**
     * Declared inner so the binding layout's click can reach the fragment's private
     * showServiceDialog.
     */
    inner class ProfilePresenter {
        fun onClick() {
            showServiceDialog()
        }
    }

    override val variableId: Int
        get() = BR.viewModel

    override fun observeViewModel() {
        super.observeViewModel()

        // The refresh animation is finished before the null check, so it also stops when a null
        // value is emitted.
        viewModel?.userInfo?.observe(this
        ) { userInfo ->
            requireView()!!.findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh()
            if (userInfo != null) {
                applyVipInfo(userInfo)

                // A loginSystem of exactly 16 clears dndFlag and shows the not-bound text; any
                // other value sets the flag and the bound text.
                if (userInfo.loginSystem == 16) {
                    viewModel?.dndFlag?.value = false
                    viewModel?.errorText?.value = resources.getString(R.string.persion_bind_no)
                } else {
                    viewModel?.dndFlag?.value = true
                    viewModel?.errorText?.value = resources.getString(R.string.persion_bind_already)
                }
            }
        }

        // Reloads only from the local store, not from the network.
        LiveEventBus.get<Any>("visiter_bind_success").observe(this
        ) { refreshUserInfo() }
        viewModel?.goodsLiveData?.observe(this) {
            if (it != null) {
                val tv_cost: TextView? = view?.findViewById<TextView>(R.id.mine_tv_cost)
                // The price text locates both spans below, so its length must match how it appears
                // in the formatted string.
                var price = it.value.toString()

                var text = getString(
                    R.string.person_vip_price,
                    ServiceLocator.instance.uploader?.getMessage(requireContext(),
                        it.day.toString()),price

                )
                // Assumes the formatted text ends with the price followed by exactly one
                // character. Example: a 20-character text with price "120" gives start = 16 and
                // end = 19, so characters 16 to 18 are the price.
                val start : Int  =  (text!!.length -1  - price.length);

                val end = text.length -1
                // With start and end from the example above, character 19 is the one covered by
                // the diamond image span set below.
                val imageSpan = ImageSpan(BaseApp.getContext(), app.base.R.mipmap.base_icon_diamonds, ImageSpan.ALIGN_BOTTOM)
                val span = text.colorSpan(start, price.length)
                // 在替换后的位置插入图片
                span.setSpan(imageSpan, end, end + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                tv_cost?.setText(span)
            }
        }
        // secondaryVisible false covers both a valid subscription and a lapsed one still in the
        // grace week; true or null falls through to openVipRecharge.
        viewModel?.pagingState?.observe(this, Observer { size ->
            if (viewModel?.secondaryVisible?.value == false) {
                AnalyticsReporter.reportRemindVip(requireContext(),"1")

                if (size != null) {
                    size.toInt()
                    // For a route that resolves to a fragment, navigation() returns the instance
                    // without showing it; it is shown below only when it is a DialogFragment.
                    var fragment: Any? = ARouter
                        .getInstance()
                        .build("/pay/Vip_paySelectDialog")
                        .navigation()
                    // 跳转的时候也可以携带数据
                    var bundle = Bundle()

                    // Without loaded goods the observer returns here, after the route was resolved
                    // but before anything is shown.
                    val goodsModel = viewModel?.goodsLiveData?.value ?: return@Observer

                    // The dialog receives only this URL, built from the goods name and level,
                    // under the "goods" key.
                    var url = ServiceLocator.instance.uploader?.buildUrl(goodsModel.name,goodsModel.level.toString())
                    bundle.putString("goods", url);
                    if (fragment is DialogFragment) {
                        (fragment as DialogFragment).arguments = bundle
                        (fragment as DialogFragment).show(
                            parentFragmentManager,
                            "tag_vip_select"
                        )
                    }

                }
            } else {
                viewModel?.openVipRecharge();
            }
        })
    }

    /**
     * 打开服务弹窗
     */
    private fun showServiceDialog() {
        // Everything inside runs only on the first open; optional rows stay hidden unless their
        // feature flag or stored value was present at that moment.
        if (serviceDialog == null) {
            val builder = CommonDialog.CustomViewBuilder(requireContext())
            builder.inflateView(R.layout.mine_service_dialog)
            builder.setFromBottom()
            builder.setFullDim()
            serviceDialog = builder.createDialog()
            serviceDialog?.findView<TextView>(R.id.tv_dialog_cancel)?.setOnClickListener {
                serviceDialog?.dismiss()
            }
            // The human-support row becomes visible and clickable only when FeedbackFloatManager
            // reports it enabled.
            if (FeedbackFloatManager.isAiHelpEnabled()) {
                val tvAiHelp = serviceDialog?.findView<TextView>(R.id.tv_dialog_aiHelp)
                tvAiHelp?.setOnClickListener {
                    FeedbackFloatManager.showHumanSupport()
                    serviceDialog?.dismiss()
                }
                tvAiHelp?.visibility = View.VISIBLE
            }
            // The stored contact string is shown in the row label and, on tap, handed to
            // shareServiceInfo together with the user's identity details.
            var whatsApp = KvStore.getStringOrDefault("sp_whats_app", "")
            if (!TextUtils.isEmpty(whatsApp)) {
                val tvWhatsApp = serviceDialog?.findView<TextView>(R.id.tv_dialog_whats_app)
                tvWhatsApp?.text = getString(R.string.dialog_service_whats_app, whatsApp)
                tvWhatsApp?.visibility = View.VISIBLE
                tvWhatsApp?.setOnClickListener {
                    shareServiceInfo(whatsApp)
                    serviceDialog?.dismiss()
                }
            }
            var email = KvStore.getString("sp_service_email")
            // The email row appears only for a non-empty stored address; tapping it opens the mail
            // composer through launchEmail.
            if (!TextUtils.isEmpty(email)) {
                val tvEmail = serviceDialog?.findView<TextView>(R.id.tv_dialog_email)
                tvEmail?.text = getString(R.string.dialog_service_email, email)
                tvEmail?.visibility = View.VISIBLE
                tvEmail?.setOnClickListener {
                    launchEmail(email)
                    serviceDialog?.dismiss()
                }
            }

        }
        // Runs on every call, showing either the newly built or the cached dialog.
        serviceDialog?.show()
    }

    fun pickImageFromAlbum() {
        val mimeTypes = MimeType.ofImage()
        // The album flow keeps rotation enabled; its callback logic matches pickImageFromCamera.
        val picker: PicturePicker = PicturePicker(this, mimeTypes)

        picker.setShowCamera(true)
        picker.setCaptureEnabled(true)
        picker.setMaxSelectable(80)
        picker.setRotationEnabled(true)
        picker.setCallback(object : PickCallback<PictureModel> {
            override fun onPicked(result: MutableList<out PictureModel?>?) {
                // Only the first picked item is uploaded, although up to 80 can be selected.
                // selectedCompressed!! throws if the picker produced no compressed file.
                if (result != null && result.size > 0) {
                    Logger.i("获取的路径   "+result.get(0))
                    var pictureModel = result.get(0)
                    if(pictureModel!=null){
                        // The generated name becomes pendingImagePath and the last segment of the
                        // remote upload path.
                        var fileName = generateFileName("sendimg",pictureModel.selectedCompressed!!)
                        uploadImage(pictureModel!!.selectedCompressed!!,fileName)
                    }
                }
            }
        })
    }

    fun pickImageFromCamera() {
        val mimeTypes = MimeType.ofImage()
        // Same callback as pickImageFromAlbum, but fullscreen and without the rotation setting.
        val picker: PicturePicker = PicturePicker(this, mimeTypes)

        picker.setShowCamera(true)
        picker.setCaptureEnabled(true)
        picker.setFullscreen(true)
        picker.setMaxSelectable(80)
        picker.setCallback(object : PickCallback<PictureModel> {
            override fun onPicked(result: MutableList<out PictureModel?>?) {
                if (result != null && result.size > 0) {
                    Logger.i("获取的路径   "+result.get(0))
                    var pictureModel = result.get(0)
                    if(pictureModel!=null){
                        var fileName = generateFileName("sendimg",pictureModel.selectedCompressed!!)
                        uploadImage(pictureModel!!.selectedCompressed!!,fileName)
                    }
                }
            }
        })
    }
    /**
     * The loading indicator covers only the upload-key request; uploadAvatar shows its own later.
     */
    fun uploadImage(imagepath: String,fileName:String) {
        showLoading()
        pendingImagePath = fileName
        AccountRepository.INSTANCE.requestUploadKey("true", object : LoginAwareCallback<AliyunKey>() {
            override fun onFinish() {
                dismissLoading()
            }

            override fun onSuccess(data: AliyunKey) {
                // An expire value of "-1" aborts the flow before avatarUrl is set and before any
                // upload starts.
                if (data.expire == "-1") {
                    dismissLoading()
                    return
                }
                val curTime = DateUtils.formatNowForFile()
                // Example: path "p", timestamp "T" and file name "f.jpg" give "p/media/T/f.jpg".
                val uploadPath =
                    data.path + "/media/" + curTime + "/" + fileName
                avatarUrl = uploadPath
                Logger.i("阿里云图片路径："+avatarUrl)
                // Passing uploadHandler is how completion reaches uploadAvatar; the activity may
                // be null if the fragment has been detached.
                val uploader = AliyunUploader(
                    uploadHandler,
                    activity,
                    data,
                    2
                )
                uploader.setShowProgress(false)
                uploader.uploadWithProgress(imagepath, uploadPath)
            }
        })
    }

    override fun onViewReady() {
        super.onViewReady()
    }

    /**
     * Only the portrait is sent, with three empty strings for the other fields of updateUserInfo.
     */
    fun uploadAvatar(
        userId: String,
        portrait: String,
        fileTag: String,
        finalImgPath: String
    ) {
        showLoading()
        AccountRepository.INSTANCE.updateUserInfo(
            portrait, "", "", "",
            object : LoginAwareCallback<UserInfo>() {
                override fun onFinish() {
                    dismissLoading()
                }


                // Only the portrait is copied into the cached user before saving it; postValue
                // then re-emits the stored user, rerunning the userInfo observer and applyVipInfo.
                override fun onSuccess(data: UserInfo) {
                    Logger.i("上传图片id  "+data.uid)
                    val cache = UserInfoStore.getCurrentUser()
                    if (cache != null) {
                        cache.portrait = data.portrait
                    }
                    if (cache != null) {
                        UserInfoStore.saveUser(cache)
                    }
                    viewModel?.userInfo?.postValue(UserInfoStore.getCurrentUser())


                }
            })
    }

    override fun initViews() {
        super.initViews()
        activity?.let { StatusBarTint.restoreDarkMode(it) }
        // The id text and the copy icon both copy the uid.
        requireView().findViewById<TextView>(R.id.tv_mine_id).setOnClickListener { copyUid() }
        requireView().findViewById<ImageView>(R.id.mine_iv_copy)
            .setOnClickListener { copyUid() }
        // An avatar tap starts the permission, sheet, picker and upload chain.
        requireView().findViewById<RoundedImageView>(R.id.iv_mine_head)
            .setOnClickListener {
                requestPermissions()
            }
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh)
            .setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(phRefreshLayout: RefreshLayout) {
                    // The reloaded user arrives through the userInfo observer, which is also what
                    // ends the refresh animation.
                    viewModel?.loadMyInfo()
                }
            })
        // Each toggle of the switch passes the new checked state straight to dndAction.
        requireView().findViewById<SwitchCompat>(R.id.sw_switch_1)
            .setOnCheckedChangeListener { _, isChecked ->
                viewModel?.actions?.dndAction?.invoke(isChecked)
            }
    }

    override val layout: Int
        get() = R.layout.mine_fragment_mine

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onResume() {
        super.onResume()
        // 页面恢复可见时也刷新
        refreshUserInfo()

    }
}

/*
 * Runs a VIP subscription screen with three parts: a looping carousel of five privilege banners, a
 * three-column grid of subscription products fed by the view model, and tier-styled badge images
 * and text colors taken from the cached current user. initView sets up the window, the carousel
 * and the uid extra. initData loads the cached pay method, builds the grid, sets the agreement
 * text and paints the tier. A product pick from the view model opens a pay-selection dialog by
 * route, and an order result starts payment. Bus events for subscription or payment success
 * refresh the user or close the page, and the back key is intercepted to show a confirm dialog to
 * users without a valid subscription.
 */
package com.galretra.live.moduleRecharge.ui

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.decoration.GridSpacingItemDecoration
import app.data.store.UserInfoStore
import app.dialog.DensityUtils
import app.dialog.FeedbackFloatManager
import app.dialog.StatusBarTint
import app.live.core.base.util.WindowGuard
import app.dialog.WindowUtils
import app.dialog2.CommonDialog
import app.listener.ClickCallback
import app.diamonds.AnimRes
import app.diamonds.BR
import app.diamonds.DrawableRes
import app.diamonds.LayoutIds
import app.diamonds.StringIds
import app.live.core.recharge.VideoLayoutResources
import app.diamonds.ViewIds
import app.pay.diamonds.VipBannerAdapter
import app.recharge.adapter.VipAdapter
import app.recharge.adapter.VipBanner
import app.recharge.host.BaseDialogFragment
import app.recharge.pay.SubscriptionViewModel
import app.ui.base.ActivityStack
import app.ui.base.ViewModelFactory
import app.ui.listener.ItemEventListener
import app.util.RobotUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galretra.live.base.base.BaseActivity
import com.galretra.live.base.widget.IToolbar
import com.galretra.live.moduleRecharge.bean.SubCommoditie
import com.galretra.live.moduleRecharge.bean.SubOrderEntity
import com.galretra.live.moduleRecharge.bean.SubPayMentModel
import com.galretra.live.moduleRecharge.bean.SubPayMethod
import com.galretra.live.moduleRecharge.widget.LoopViewLayout

/**
 * VIP 会员充值页面
 */
@Route(path = "/recharge/vip")
class VipRechargeActivity : BaseActivity<SubscriptionViewModel>() {

    /**
     * Kept so the pay-model observer can push commodities into the grid; while it is still null
     * (before setupRecycler runs), the safe call skips that update.
     */
    private var vipAdapter: VipAdapter? = null

    override fun getLayoutId(): Int = LayoutIds.activity_vip_recharge

    override fun getBindingParams(): ViewModelFactory<SubscriptionViewModel> = ViewModelFactory(obtainViewModel(SubscriptionViewModel::class.java))

    override fun getVariableId(): Int {
        return BR.viewModel
    }

    override fun initView() {
        super.initView()
        WindowGuard.install(this)
        StatusBarTint.applyStatusBarPadding(this, findViewById<IToolbar>(ViewIds.toolbar))
        StatusBarTint.setDarkMode(this)

        val bannerData = ArrayList<VipBanner>()
        bannerData.add(VipBanner(DrawableRes.icon_vip_1, StringIds.vip_privilege_1, StringIds.vip_content_1))
        bannerData.add(VipBanner(DrawableRes.icon_vip_2, StringIds.vip_privilege_2, StringIds.vip_content_2))
        bannerData.add(VipBanner(DrawableRes.icon_vip_3, StringIds.vip_privilege_3, StringIds.vip_content_3))
        bannerData.add(VipBanner(DrawableRes.icon_vip_4, StringIds.vip_privilege_4, StringIds.vip_content_4))
        bannerData.add(VipBanner(DrawableRes.icon_vip_5, StringIds.vip_privilege_5, StringIds.vip_content_5))

        findViewById<LoopViewLayout>(ViewIds.mLoopRotarySwitchView).apply {
            // Each carousel item is a third of the screen width, for example 360 px on a 1080 px
            // wide screen.
            itemWidth = WindowUtils.getScreenWidth(this@VipRechargeActivity) / 3
            scale = 2.0f
            setAutoPlay(true)
            setDirection(LoopViewLayout.Direction.LEFT)
            setInterval(1500)
        }
        findViewById<LoopViewLayout>(ViewIds.mLoopRotarySwitchView).setOnItemSelectedListener(ItemSelectedListener())
        val adapter = VipBannerAdapter()
        findViewById<LoopViewLayout>(ViewIds.mLoopRotarySwitchView).setAdapter(adapter)
        // The banners are handed to the adapter after it is attached to the carousel, so the five
        // items reach the view through that adapter.
        adapter.setItems(bannerData)

        // A missing extra becomes an empty string; the same value is later sent back under
        // "remote_user_uid" to the pay-selection dialog.
        viewModel?.productId = intent.getStringExtra("remote_user_uid") ?: ""
        FeedbackFloatManager.addFloatView(this)
    }

    /** 配置 VIP 商品列表 RecyclerView */
    private fun setupRecycler() {
        val adapter = VipAdapter()
        adapter.viewModel = viewModel
        vipAdapter = adapter

        val rv = findViewById<RecyclerView>(ViewIds.rv_vip)
        // The span count of 3 here must match the GridLayoutManager below, or the spacing is
        // computed for the wrong number of columns; 10 dp is converted to pixels for the current
        // density.
        rv.addItemDecoration(GridSpacingItemDecoration(3, DensityUtils.dp2px(this, 10f), true))
        rv.adapter = adapter
        rv.layoutManager = GridLayoutManager(this, 3)
    }

    /** 退出页面并播放过渡动画 */
    private fun finishWithTransition() {
        ActivityStack.getInstance().finishActivity(this)
        // Called right after finishing so that this enter/exit pair replaces the default close
        // animation.
        overridePendingTransition(AnimRes.fixation_in_anim, AnimRes.slide_out_bottom)
    }

    /** 根据当前用户信息更新 VIP 等级样式 */
    private fun refreshVipLevel() {
        val userInfo = UserInfoStore.getCurrentUser()
        viewModel?.userState?.userInfo = userInfo

        // The level stays 0 unless a user exists and the subscription is valid; a valid
        // subscription with a null level also gives 0.
        val level = if (userInfo != null && userInfo.subsInfo?.isValid == true) userInfo.subsInfo?.level ?: 0 else 0

        // All three images get the same level, so level-aware drawables show the matching tier
        // together.
        findViewById<ImageView>(ViewIds.vip_iv_foreground).setImageLevel(level)
        findViewById<ImageView>(ViewIds.vip_iv_icon).setImageLevel(level)
        findViewById<ImageView>(ViewIds.vip_iv_bg).setImageLevel(level)

        // Levels 3 and 4 share one color; any other value, such as 5, returns early, leaving the
        // text colors unchanged even though the images above already took the new level.
        val colorResId = when (level) {
            0 -> VideoLayoutResources.mine_color_text_vip_0
            1 -> VideoLayoutResources.mine_color_text_vip_1
            2 -> VideoLayoutResources.mine_color_text_vip_2
            3, 4 -> VideoLayoutResources.mine_color_text_vip_3
            else -> return
        }
        findViewById<TextView>(ViewIds.mine_tv_nickName).setTextColor(resources.getColor(colorResId))
        findViewById<AppCompatTextView>(ViewIds.mine_tv_end_time).setTextColor(resources.getColor(colorResId))
    }

    override fun observeLiveData() {
        super.observeLiveData()
        viewModel?.liveData?.commodityEvents?.observe(this, Observer { commodity: SubCommoditie? ->
            if (commodity == null) return@Observer
            onCommoditySelected(commodity)
            onPayMethodSelected(viewModel?.payMethod)
            // If the routed result is not a BaseDialogFragment, the safe cast below drops the
            // arguments and no dialog appears.
            val dialog = ARouter.getInstance().build("/pay/Vip_paySelectDialog").navigation()
            val args = Bundle()
            // The commodity and the current pay method are passed as JSON strings under "goods"
            // and "pay_method"; a null pay method is serialized as well.
            args.putString("goods", RobotUtils.toJson(commodity))
            args.putString("pay_method", RobotUtils.toJson(viewModel?.payMethod))
            args.putString("remote_user_uid", viewModel?.productId)
            (dialog as? BaseDialogFragment<*>)?.run {
                this.arguments = args
                show(supportFragmentManager, "tag_vip_select")
            }
        })

        viewModel?.liveData?.orderResult?.observe(this, Observer { order: SubOrderEntity? ->
            if (order == null) return@Observer
            // Payment is started with this activity and the order id turned into a string.
            viewModel?.actions?.launchPayment(this, order.oid.toString())
        })

        // 支付模型更新 → 刷新商品列表
        viewModel?.liveData?.payModelLiveData?.observe(this, Observer { payModel: SubPayMentModel? ->
            if (payModel == null) return@Observer
            val commodities = payModel.commodities
            if (commodities != null) {
                // With two or more plans, the second one (index 1) is flagged as most and
                // preselected; for example, with three plans the middle one is highlighted. With a
                // single plan, the list is still shown but nothing is preselected.
                if (commodities.size >= 2) {
                    commodities[1].most = true
                    viewModel?.commodityState?.commodity = commodities[1]
                }
                vipAdapter?.setItems(commodities)
            }
        })

        // 订阅成功 → 刷新用户信息
        LiveEventBus.get<Any>("sub_successful").observe(this, Observer {
            // The user is re-read from the store into the view model; refreshVipLevel is not
            // called here.
            viewModel?.userState?.userInfo = UserInfoStore.getCurrentUser()
        })

        // 支付成功 → 关闭页面
        LiveEventBus.get<Any>("pay_successful").observe(this, Observer {
            // This closes through ActivityStack without the slide-out transition used on the back
            // path.
            ActivityStack.getInstance().finishActivity(this)
        })
    }

    fun onPayMethodSelected(payMethod: SubPayMethod?) {}

    fun onCommoditySelected(commodity: SubCommoditie?) {}

    override fun initData() {
        super.initData()
        // Loaded before the grid exists, so viewModel.payMethod is in place before any commodity
        // click reads it.
        viewModel?.loadCachedPayMethod()
        setupRecycler()

        val tvAgreement = findViewById<TextView>(ViewIds.tv_agreement)
        // The local copy lets the null check smart-cast for the call below.
        val viewModel = this.viewModel
        if (viewModel != null) {
            viewModel.setVipAgreementText(this, tvAgreement)
        }

        refreshVipLevel()
    }

    private fun showBackDialog() {
        // 如果已是订阅状态，直接返回，不需要确认弹窗
        val currentUser = UserInfoStore.getCurrentUser()
        // A user with a valid subscription leaves at once with the exit transition; everyone else
        // gets the confirm dialog.
        if (currentUser != null && currentUser.subsInfo?.isValid == true) {
            finishWithTransition()
            return
        }

        CommonDialog.CustomViewBuilder(this)
                .inflateView(LayoutIds.dialog_vip_recharge_back_layout)
                .setOnClickListener(ViewIds.btn_cancel, object : ClickCallback {
                    override fun onClick(view: View) = true.also { finishWithTransition() }
                })
                .setOnClickListener(ViewIds.btn_ok, ConfirmClickListener())
                .show()
    }

    /* 返回键按下 */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true consumes the back key, so the activity closes only through
        // showBackDialog's paths.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showBackDialog()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /* 暂停 */
    override fun onPause() {
        super.onPause()
        // Autoplay is stopped while the screen is paused and restarted in onResume, so the
        // carousel does not rotate in the background.
        findViewById<LoopViewLayout>(ViewIds.mLoopRotarySwitchView).setAutoPlay(false)
    }

    /* 继续 */
    override fun onResume() {
        super.onResume()
        // This re-enables the autoplay that onPause turned off; initView also turned it on for the
        // first display.
        findViewById<LoopViewLayout>(ViewIds.mLoopRotarySwitchView).setAutoPlay(true)
    }


    private class ItemSelectedListener : ItemEventListener {
        override fun onItemClick(position: Int, view: View?) {}
        override fun onItemLongClick(position: Int, view: View?) {}
    }

    private class ConfirmClickListener : ClickCallback {
        override fun onClick(view: View): Boolean {
            return true
        }
    }
}

/*
 * Builds the bottom tab bar and keeps one page per tab in the fragments array, indexed in the same
 * order as TAB_PATHS and tabViews. onCreate fills the bar, takes back any pages the fragment
 * manager still holds under their route tags, and shows tab 0. It then wires the service locator's
 * player, sender and uploader, fetches the user and then the gift list, starts the heartbeat
 * service by class name and subscribes to event-bus keys. selectTab is the only place that creates
 * or shows pages, and it also keeps currentTab and the selected state of the buttons in step.
 */
package com.galretra.live.modulemain.ui

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.callback.LoginAwareCallback
import app.common.net.ApiObserver
import app.common.net.BaseResponse
import app.data.store.ChatMessageStore
import app.dialog.FeedbackFloatManager
import app.gift.api.GiftApi
import app.data.store.UserInfoStore
import com.galretra.chat.librarygift.downloadUtils.GiftDownloadService
import g.p.gift.store.GiftStore
import app.log.Logger
import app.manager.ServiceLocator
import app.network.NetworkClient
import app.remote.AdRemoteRepository
import app.ui.tab.BottomNavItemView
import app.ui.tab.TabItem
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.galretra.chat.librarygift.data.model.GiftsModel
import com.galretra.live.base.base.BaseAppCompatActivity
import com.galretra.live.base.data.model.UserInfo
import com.galretra.live.jeruklive.R
import com.jeremyliao.liveeventbus.LiveEventBus
import retrofit2.Call

/**
 * 主页：底部五个标签（首页、动态、排行、消息、我的），每个标签的页面按路由取一次，之后只切换显示。
 * 进入主页后连接 IM、RTM 和支付，拉取礼物列表，开启心跳，并接收需要在主页处理的事件。
 */
@Route(path = "/main/main")
class MainActivity : BaseAppCompatActivity() {

    /**
     * A null slot means that tab's page has not been created or taken back yet; selectTab uses
     * this to choose between adding the page and showing it.
     */
    private val fragments = arrayOfNulls<Fragment>(TAB_PATHS.size)
    /**
     * Filled by initTabs in TAB_PATHS order, so the view at index i is the button for
     * fragments[i].
     */
    private val tabViews = ArrayList<BottomNavItemView>()
    /**
     * Created on first use, which is the requestUserInfo call in onCreate.
     */
    private val adRepository by lazy { AdRemoteRepository() }

    /** 当前选中的标签，-1 表示尚未选择 */
    var currentTab = -1
        /**
         * Starting at -1 keeps the first selectTab(0) from being skipped by the same-tab check.
         */
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        initTabs()
        // After a recreation the fragment manager may still hold pages that were added under their
        // route tag. Taking them back here keeps selectTab from adding a second copy, so this must
        // run before selectTab(0).
        TAB_PATHS.forEachIndexed { i, path -> fragments[i] = supportFragmentManager.findFragmentByTag(path) }
        selectTab(0)

        // IM 连接（注册连接监听并连接）、RTM 登录、上传未提交的通话记录、支付初始化
        // the IM service's settings the splash kept (registers the message types and the receive listener)
        ServiceLocator.instance.player?.setRoomId(app.common.KvStore.getString("sp_rong_cloud_key"))
        ServiceLocator.instance.player?.hangUp()
        ServiceLocator.instance.sender?.reconnect()
        ServiceLocator.instance.sender?.connect()
        ServiceLocator.instance.uploader?.onInit()
        ServiceLocator.instance.uploader?.show(this)
        // 发消息计数（扣费事件）随主页的生命周期
        ServiceLocator.instance.player?.bindLifecycle(this)

        // 先取账户（余额），再拉取礼物，余额够的礼物才下载；取不到账户时照旧拉取礼物
        adRepository.requestUserInfo(object : LoginAwareCallback<UserInfo>() {
            // The user is saved before loadGifts runs, so the diamond balance that loadGifts reads
            // already comes from this response.
            override fun onResult(data: UserInfo) { UserInfoStore.saveUser(data); loadGifts() }
            override fun onFailure(call: Call<BaseResponse<UserInfo>>, t: Throwable) = loadGifts()
        })
        // The service is named by a string, so renaming or moving that class is not caught at
        // compile time; setClassName resolves it within this app's package.
        startService(Intent().setClassName(this, HEARTBEAT_SERVICE))
        observeEvents()
        FeedbackFloatManager.addFloatView(this)
    }

    /**
     * The title, normal-icon and selected-icon arrays are indexed by the tab index, so each must
     * have exactly TAB_PATHS.size entries.
     */
    private fun initTabs() {
        val bar = findViewById<LinearLayout>(R.id.main_bottom_nav)
        val titles = intArrayOf(R.string.main_tab_home, R.string.main_tab_moment, R.string.main_tab_rank,
            R.string.main_tab_message, R.string.main_tab_mine)
        val normalIcons = intArrayOf(R.mipmap.main_tab_home_normal, R.mipmap.main_tab_moment_normal,
            R.mipmap.main_tab_rank_normal, R.mipmap.main_tab_message_normal, R.mipmap.main_tab_mine_normal)
        val selectedIcons = intArrayOf(R.mipmap.main_tab_home_selected, R.mipmap.main_tab_moment_selected,
            R.mipmap.main_tab_rank_selected, R.mipmap.main_tab_message_selected, R.mipmap.main_tab_mine_selected)
        for (i in TAB_PATHS.indices) {
            val itemView = BottomNavItemView(this)
            itemView.setLayoutRes(R.layout.main_bottom_nav_item)
            itemView.setNormalColor(ContextCompat.getColor(this, R.color.main_tab_normal))
            itemView.setSelectedColor(ContextCompat.getColor(this, R.color.main_tab_selected))
            itemView.setScaleEnabled(true)
            itemView.setScaleFactor(1.2f)
            itemView.setItem(TabItem(getString(titles[i]), normalIcons[i], selectedIcons[i]))
            // Each listener captures its own index i, so button i always selects fragments[i].
            itemView.setOnClickListener { selectTab(i) }
            // A width of 0 with a weight of 1 gives each of the five items an equal share of the
            // bar.
            bar.addView(itemView, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
            tabViews.add(itemView)
        }
    }

    /**
     * 切换标签：页面第一次选中时按路由创建并加入，其余页面隐藏。
     * 某个标签的页面还没有路由时（模块未接入）navigation 返回 null，该标签只显示空白。
     */
    fun selectTab(index: Int) {
        // Tapping the tab already shown starts no transaction at all.
        if (index == currentTab) return
        val transaction = supportFragmentManager.beginTransaction()
        // Every existing page is hidden first, including the chosen one, which the show below
        // makes visible again, so at most one page is visible after the commit.
        fragments.forEach { it?.let { f -> transaction.hide(f) } }
        var fragment = fragments[index]
        if (fragment == null) {
            // The as? cast yields null when the route is missing or is not a Fragment; the slot
            // then stays null and the route is tried again on the next selection.
            fragment = ARouter.getInstance().build(TAB_PATHS[index]).navigation() as? Fragment
            if (fragment != null) {
                fragments[index] = fragment
                transaction.add(R.id.main_container, fragment, TAB_PATHS[index])
            } else {
                Logger.e("main tab ${TAB_PATHS[index]} has no page")
            }
        } else {
            transaction.show(fragment)
        }
        // Applied at once, so the page is attached before currentTab changes; allowing state loss
        // lets a tap that comes after onSaveInstanceState still commit.
        transaction.commitNowAllowingStateLoss()
        tabViews.forEachIndexed { i, view -> view.isSelected = i == index }
        currentTab = index
    }

    /** 拉取全部礼物 */
    private fun loadGifts() {
        // If getService or loadGifts returns null, nothing is fetched and this method ends
        // quietly.
        NetworkClient.instance.getService(GiftApi::class.java)?.loadGifts()?.enqueue(object : ApiObserver<GiftsModel>() {
            override fun onResult(data: GiftsModel) {
                Logger.i("gifts loaded: ${data.gifts?.size ?: 0}")
                // Kept locally; the animations the balance affords are downloaded once.
                GiftStore.saveGifts(data.gifts ?: emptyList())
                // The whole stored list, not just this response, is passed along with the current
                // balance, so gifts saved earlier are considered as well.
                GiftDownloadService.queueAffordableGifts(this@MainActivity, GiftStore.getAllGifts(), UserInfoStore.getDiamondBalance())
            }
        })
    }

    /**
     * Every observer is bound to this activity's lifecycle; the two sticky ones also receive the
     * last value posted before they were registered.
     */
    private fun observeEvents() {
        // 充值/订阅成功后重新下载礼物
        LiveEventBus.get<Any>("DOWNLOAD_GIFT").observe(this, Observer { loadGifts() })
        // 发消息扣费：发送记下的计数（回调更新余额）；充值/订阅成功后刷新余额
        LiveEventBus.get<Any>("message_send_deduction")
            .observe(this, Observer { ChatMessageStore.getAllChatParams().forEach { adRepository.sendMessage(it) } })
        // Re-fetches the user info only; gifts are not reloaded on this key.
        LiveEventBus.get<Any>("refresh_account_info").observe(this, Observer { adRepository.fetchUserInfo() })
        // 归因数据上报（粘性：进入主页前发出的最后一次也上报）
        LiveEventBus.get("ADJUST_MAP", String::class.java).observeSticky(this, Observer { adRepository.postAdInfo(it) })
        LiveEventBus.get("apps_flyer_conversion_data", String::class.java)
            .observeSticky(this, Observer { adRepository.postAfInfo(it) })
    }

    override fun onDestroy() {
        // The uploader is released before super.onDestroy, while the activity is still intact.
        ServiceLocator.instance.uploader?.release()
        super.onDestroy()
    }

    companion object {
        /**
         * Each path is used both as the ARouter route and as the fragment tag, and its position
         * sets the tab index.
         */
        val TAB_PATHS = arrayOf("/home/main", "/moment/main", "/Rank/main", "/message/main", "/mine/main")
        const val HEARTBEAT_SERVICE = "com.galretra.live.modulemain.service.HeartbeatService"
    }
}

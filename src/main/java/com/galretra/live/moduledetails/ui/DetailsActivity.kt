/*
 * Shows a user's profile page: a header image, a toolbar that changes with the app bar's scroll
 * state, and three pages (info, photos, videos) in a ViewPager2 linked to a TabLayout. The uid and
 * small photo URL come from the intent in initView. initData hands the uid, along with the area
 * and flag extras, to DetailsViewModel to load details and media. observeLiveData then shows the
 * price and the full portrait once details arrive. The collapsed toolbar title reads the nickname
 * from the same LiveData. baseUid is shared state set in initView and used by initData and the
 * report action, so initView must run first.
 */
package com.galretra.live.moduledetails.ui

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener
import com.google.android.material.tabs.TabLayout.Tab
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy
import com.galretra.live.base.base.BaseActivity
import com.galretra.live.base.widget.IToolbar
import com.galretra.live.moduledetails.data.model.DetailsModel
import app.listener.ClickCallback
import app.ui.base.ViewModelFactory
import app.dialog.DialogHelper
import app.dialog.ImageLoader
import app.dialog.StatusBarTint
import app.util.styleSpan
import app.databinding2.BindingIds
import app.databinding2.DrawableResources
import app.databinding2.LayoutIds
import app.databinding2.StringRes
import app.databinding2.ViewIds
import app.album.adapter.AlbumPagerAdapter
import app.ui.appbar.PriceFormatter
import app.ui.appbar.ScrollStateListener
import app.ui.appbar.ScrollStateListener.OffsetState
import app.album.ui.AlbumFragment
import app.moduledetails.viewmodel.DetailsViewModel

@Route(path = "/details/details")
class DetailsActivity : BaseActivity<DetailsViewModel>() {
    // 用户uid
    private var baseUid = 0
    /**
     * Null when the intent lacks "key_user_small_photo"; it is then neither preloaded nor
     * available as the portrait thumbnail.
     */
    private var smallPhotoUrl: String? = ""
    /**
     * Each view is looked up once on first access and then reused by the getters below.
     */
    private val viewPagerLazy = lazy { findViewById<ViewPager2>(ViewIds.details_viewPager) }
    private val toolbarLazy = lazy { findViewById<IToolbar>(ViewIds.toolbar) }
    fun getToolbarView(): IToolbar {
        return toolbarLazy.value
    }

    fun getViewPagerView(): ViewPager2 {
        return viewPagerLazy.value
    }

    override fun initView() {
        baseUid = intent.getIntExtra("base_uid", 0)
        smallPhotoUrl = intent.getStringExtra("key_user_small_photo")
        // Shows the small photo at once as the background, before the full details load.
        if (smallPhotoUrl != null) {
            ImageLoader.loadUrlWithPlaceholder(findViewById<ImageView>(ViewIds.iv_bg).context,
                findViewById<ImageView>(ViewIds.iv_bg), smallPhotoUrl,
                DrawableResources.default_video_big_bg)
        }
        val toolbar = findViewById<IToolbar>(ViewIds.toolbar)
        setSupportActionBar(toolbar)
        StatusBarTint.applyStatusBarPadding(this, toolbar)
        StatusBarTint.setDarkMode(this)
        toolbar.setRightIconResource(DrawableResources.details_icon_more)
        toolbar.setRightClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                DialogHelper.INSTANCE.showMoreDialog(this@DetailsActivity, object : ClickCallback {
                    override fun onClick(view: View): Boolean {
                        // Reports the user whose uid came from the intent; returning true tells
                        // the callback that the click was handled.
                        viewModel?.reportVideo(baseUid)
                        return true
                    }
                })
            }
        })
        setupAppBar()
        setupTabs()
    }

    private fun setupAppBar() {
        val appBarLayout = findViewById<AppBarLayout>(ViewIds.app_bar)
        appBarLayout.addOnOffsetChangedListener(object : ScrollStateListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout?, state: OffsetState?) {
                // Every state other than COLLAPSED, including null and in-between states, takes
                // this branch, so the title only appears when the bar is fully collapsed.
                if (state == OffsetState.EXPANDED || state != OffsetState.COLLAPSED) {
                    // 展开状态
                    getToolbarView()
                        .setTitle("")
                    getToolbarView()
                        .setLeftIconColor(Color.WHITE)
                    getToolbarView()
                        .setRightIconColor(Color.WHITE)
                } else {
                    // 折叠状态
                    getToolbarView()
                        .setTitle(viewModel?.detailsLiveData?.value?.nickname ?: "")
                    getToolbarView()
                        .setLeftIconColor(Color.BLACK)
                    getToolbarView()
                        .setRightIconColor(Color.BLACK)
                }
            }
        })
    }

    private fun setupTabs() {
        // Create a list to hold the fragments
        val fragments = arrayListOf<Fragment>()
        // 资料
        val infoFragment: Fragment =
            ARouter.getInstance().build("/details/details/info").navigation() as Fragment
        // The order in which fragments are added fixes page positions 0, 1 and 2, which
        // onConfigureTab below labels as information, album and videos.
        fragments.add(infoFragment)
        // 照片
        val imageFragment = AlbumFragment().apply {
            // The same AlbumFragment class serves both the photo and video pages; only the
            // "is_video" flag differs.
            arguments = Bundle().apply { putBoolean("is_video", false) }
        }
        fragments.add(imageFragment)

        // 视频
        val videoFragment = AlbumFragment().apply {
            arguments = Bundle().apply { putBoolean("is_video", true) }
        }
        fragments.add(videoFragment)

        // Create a ViewPagerAdapter and set it to the ViewPager
        val pagerAdapter = AlbumPagerAdapter(fragments, this@DetailsActivity)
        // AlbumPagerAdapter receives the fragment list and this activity as its host.
        getViewPagerView().adapter = pagerAdapter

        // 更新标题的字体
        val tabLayout = findViewById<TabLayout>(ViewIds.details_tab_layout)
        tabLayout.addOnTabSelectedListener(object : OnTabSelectedListener {
            override fun onTabSelected(tab: Tab?) {
                // The tag is the page position stored by onConfigureTab, so the view model learns
                // which page is selected.
                if (tab?.tag is Int) {
                    viewModel?.onPositionChanged(tab.tag as Int)
                }
                if (tab?.text != null) {
                    // The text is trimmed and rebuilt as a bold span; onTabUnselected rebuilds it
                    // non-bold, so only the selected tab is bold.
                    tab.text =
                        tab.text.toString().trim().styleSpan(bold = true)
                }
            }

            override fun onTabUnselected(tab: Tab?) {
                if (tab?.text != null) {
                    tab.text =
                        tab.text.toString().trim().styleSpan(bold = false)
                }
            }

            override fun onTabReselected(tab: Tab?) {
            }
        })
        // 连接TabLayout和ViewPager2
        TabLayoutMediator(
            tabLayout, getViewPagerView(),
            object : TabConfigurationStrategy {
                override fun onConfigureTab(tab: Tab, position: Int) {
                    // Positions outside 0 to 2 keep their existing text but still get a position
                    // tag.
                    when (position) {
                        0 -> {
                            tab.text = getString(StringRes.details_information)
                        }

                        1 -> {
                            tab.text = getString(StringRes.details_album)
                        }

                        2 -> {
                            tab.text = getString(StringRes.details_videos)
                        }
                    }
                    // Stored as an Int so onTabSelected can read the position back with its Int
                    // check.
                    tab.tag = position
                }
            }
        ).attach()

    }

    override fun getBindingParams(): ViewModelFactory<DetailsViewModel> {
        // The factory wraps a DetailsViewModel from obtainViewModel for the base class.
        return ViewModelFactory(
            obtainViewModel(
                DetailsViewModel::class.java
            )
        )
    }

    override fun getLayoutId(): Int {
        return LayoutIds.activity_details
    }

    override fun getVariableId(): Int {
        return BindingIds.viewModel
    }

    override fun observeLiveData() {
        super.observeLiveData()
        viewModel?.detailsLiveData
            ?.observe(this@DetailsActivity, object : Observer<DetailsModel?> {
                override fun onChanged(value: DetailsModel?) {
                    value?.let {
                        val tvPrice = findViewById<TextView>(ViewIds.tv_price)
                        // The price span is built from the charge value.
                        tvPrice.text = PriceFormatter.createPriceSpan(it.charge)
                        // The full portrait is loaded only when its URL differs from the small
                        // photo already shown, which avoids a second load of the same image.
                        if (it.portrait == null || it.portrait != smallPhotoUrl) {
                            //加载头像 先显示smallPhotoURL   再显示portrait
                            ImageLoader.loadWithThumbnail(
                                findViewById<ImageView>(ViewIds.iv_bg).context,
                                it.portrait,
                                smallPhotoUrl,
                                findViewById<ImageView>(ViewIds.iv_bg),
                                DrawableResources.default_video_big_bg
                            )
                        }
                    }
                }
            })
    }

    override fun initData() {
        // The area and flag extras are set before the loads start; either one is null when its
        // extra is absent.
        viewModel?.userArea = intent.getStringExtra("key_user_area")
        viewModel?.userFlag = intent.getStringExtra("key_user_flag")
        // baseUid is 0 here unless initView has already read it from the intent.
        viewModel?.loadDetails(baseUid)
        viewModel?.loadMedia(baseUid)
    }

}

/*
 * Runs the home screen: a ViewPager2 driven by HomeFragmentAdapter and linked to a TabLayout whose
 * first two tabs are titled popular and like. The selected tab's title is restyled bold at size
 * 24, and selecting tab 0 shows a country selector that unselecting it hides. The selector's flag
 * and name start from values saved per user in KvStore and are replaced by AreaModel events on
 * SELECT_AREA_SUCCESS. Tapping the name posts to SELECT_AREA. After layout, the tab strip's height
 * is posted on home_send_height, and the pager's touch slop is doubled through reflection.
 */
package app.home.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.common.KvStore
import app.dialog.ImageLoader
import app.dialog.StatusBarTint
import app.binding2.HomeLayoutRes
import app.binding2.ImageResources
import app.binding2.StringIds
import app.binding2.ViewIds
import app.home.adapter.HomeFragmentAdapter
import app.util.isNotEmpty
import app.util.styleSizeSpan
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.tabs.TabLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galretra.live.modulehome.data.model.AreaModel
import com.google.android.material.tabs.TabLayoutMediator
import com.orhanobut.logger.Logger

@Route(path = "/home/main")
class HomeFragment : Fragment() {
    /**
     * Set in onViewCreated; reading it before then throws.
     */
    private lateinit var viewPager: ViewPager2

    /**
     * Updated on every tab selection; the shown code only writes it.
     */
    private var selectedTab: Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(HomeLayoutRes.fragment_home, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Logger.i("[marlo]onHiddenChanged  %s ", hidden)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewPager = view.findViewById<ViewPager2>(ViewIds.homePager)
        // The adapter must be set before TabLayoutMediator.attach below, which needs the pager's
        // adapter to build its tabs.
        viewPager.adapter = HomeFragmentAdapter(this)
        val tabLayout = view.findViewById<TabLayout>(ViewIds.tabLayout)
        val popularSelectTv = view.findViewById<TextView>(ViewIds.popular_tv_country)
        val popularSelect = view.findViewById<ImageView>(ViewIds.popular_select_flag)
        val popularIcon = view.findViewById<ImageView>(ViewIds.popular_select_icon)
        popularSelectTv.setOnClickListener(AreaClickListener)
        // Registered before the mediator attaches, so the listener also sees the selection events
        // that attach triggers.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            // The title is trimmed and rebuilt as a styled span each time. Position 0 reveals the
            // country text, flag and icon; other positions change only the text style.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    if (tab.text != null) {
                        val styleText = tab.text.toString().trim()
                        tab.setText(styleText.styleSizeSpan(bold = true,
                                size = 24))
                        selectedTab = tab.position
                        when (tab.position) {
                            0 -> {
                                popularSelectTv.visibility = View.VISIBLE
                                popularSelect.visibility = View.VISIBLE
                                popularIcon.visibility = View.VISIBLE
                            }
                            1 -> {
                            }
                            else -> {
                            }
                        }
                    }
                }
            }

            // Mirrors onTabSelected: the title goes back to normal weight at size 16, and leaving
            // tab 0 removes the three selector views from layout with GONE.
            override fun onTabUnselected(tab: TabLayout.Tab?) {

                tab?.let {
                    if (tab.text != null) {
                        val styleText = tab.text.toString().trim()
                        tab.setText(styleText.styleSizeSpan(bold = false,
                                size = 16))
                        when (tab.position) {
                            0 -> {
                                popularSelectTv.visibility = View.GONE
                                popularSelect.visibility = View.GONE
                                popularIcon.visibility = View.GONE
                            }
                            1 -> {
                            }
                            else -> {
                            }
                        }
                    }
                }
            }
        })

        // Positions beyond 1 get no title. Each tab's tag is set to its position.
        TabLayoutMediator(tabLayout, viewPager, object : TabLayoutMediator.TabConfigurationStrategy {
            override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                when (position) {
                    0 -> {
                        tab.setText(getString(StringIds.home_popular))
                    }
                    1 -> {
                        tab.setText(getString(StringIds.home_like))
                    }
                    else -> {
                    }
                }
                tab.setTag(position)
            }
        }).attach()

        // Skipped when the fragment has no activity. Otherwise the status-bar padding is applied
        // to the tab strip.
        activity?.let {
            StatusBarTint.applyStatusBarPadding(it, tabLayout)
            StatusBarTint.setDarkMode(it)
        }

        // Tied to the view lifecycle, so updates stop when the view is destroyed. A non-empty path
        // loads that flag and title. A null model or empty path shows the default all-countries
        // icon and text. The !! depends on isNotEmpty returning false when the path is null.
        LiveEventBus.get("SELECT_AREA_SUCCESS", AreaModel::class.java).observe(viewLifecycleOwner, Observer { model ->
            if (model?.path.isNotEmpty()) {
                ImageLoader.loadUrlImage(requireContext(), popularSelect, model?.path)
                popularSelectTv.text = model!!.title
            } else {
                ImageLoader.loadResourceImage(requireContext(), popularSelect, ImageResources.home_icon_popular_all)
                popularSelectTv.text = getString(StringIds.home_popular_country)
            }
        })
        // Posted to the tab layout's queue so the height is read after layout; read directly here
        // it could still be 0.
        tabLayout.post(TabHeightReporter(tabLayout))

        // Keys are user-scoped, so each account restores its own last flag and name; nothing is
        // applied when no flag URL is saved.
        val s = KvStore.getString(KvStore.getUserScopedKey("sp_country_flag"))
        if (s.isNotEmpty()) {
            ImageLoader.loadUrlImage(requireContext(), popularSelect, s)
            popularSelectTv.text = KvStore.getString(KvStore.getUserScopedKey("sp_country_flag_name"))
        }

        //设置viewpager2滑动敏感度
        try {
            // Reads ViewPager2's private RecyclerView and its private mTouchSlop, then doubles the
            // slop, so a finger must move twice as far before paging starts. For example, a slop
            // of 8 becomes 16.
            val declaredField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
            declaredField.isAccessible = true
            val recyclerView = declaredField.get(viewPager)
            val touchSlop = RecyclerView::class.java.getDeclaredField("mTouchSlop")
            touchSlop.isAccessible = true
            val value = touchSlop.get(recyclerView) as Int
            touchSlop[recyclerView] = value * 2
        } catch (e: Exception) {
            // keep the default touch slop
        }
    }

    /**
     * A single shared listener that posts 1 on SELECT_AREA; it uses neither the clicked view nor
     * any state.
     */
    object AreaClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            LiveEventBus.get<Any>("SELECT_AREA").post(1)
        }
    }

    /**
     * Posts the measured tab strip height on home_send_height for any observers of that channel.
     */
    class TabHeightReporter(private val layout: TabLayout) : Runnable {
        override fun run() {
            val height = layout.height;
            Logger.i("tablayout 高度   =$height")
            LiveEventBus.get("home_send_height", Int::class.java).post(height)
        }

    }
}

/*
 * Hosts a ranking pager: a ViewPager2 filled by RankPagerAdapter and linked to a TabLayout through
 * TabLayoutMediator. The mediator titles the first two positions and tags every tab with its
 * position. Tab selection restyles the titles through TabTextStyleListener, and the tab bar is
 * given status bar padding. The pager's inner RecyclerView is made slower to start a swipe by
 * doubling its touch slop through reflection. All setup happens in onViewCreated on the freshly
 * inflated layout.
 */
package rank.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.dialog.StatusBarTint
import app.rank.adapter.RankPagerAdapter
import app.rank.binding.RankIds
import app.rank.binding.RankLayoutIds
import app.rank.binding.StringRes
import app.util.styleSizeSpan
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

@Route(path = "/Rank/main")
class RankMainFragment : Fragment() {
    private lateinit var viewPager: ViewPager2

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? = inflater.inflate(RankLayoutIds.rank_main_layout, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewPager = view.findViewById<ViewPager2>(RankIds.homePager)
        viewPager.adapter = RankPagerAdapter(this)

        val tabLayout = view.findViewById<TabLayout>(RankIds.tabLayout)
        val tabStyleListener = TabTextStyleListener()
        // The style listener is registered before the mediator attaches, so it is already in place
        // when the mediator fills in the tabs.
        tabLayout.addOnTabSelectedListener(tabStyleListener)

        TabLayoutMediator(tabLayout, viewPager, object : TabLayoutMediator.TabConfigurationStrategy {
            override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                // Positions other than 0 and 1 get no title but still receive the position tag.
                when (position) {
                    0 -> tab.setText( getString(StringRes.rank_tab_charm))
                    1 -> tab.setText( getString(StringRes.rank_tab_rich))
                }
                tab.setTag(position)
            }
        }).attach()

        activity?.apply {
            val statusBarTint = StatusBarTint
            // Status bar padding is applied to the tab bar, then dark mode is set on the hosting
            // activity; with no activity, both are skipped.
            statusBarTint.applyStatusBarPadding(this, tabLayout)
            statusBarTint.setDarkMode(this)
        }

        // Doubles the touch slop of ViewPager2's inner RecyclerView
        try {
            // mRecyclerView and mTouchSlop are private fields of ViewPager2 and RecyclerView, so
            // they are opened with isAccessible. If any lookup, access or cast throws, the empty
            // catch leaves the slop as it was.
            val recyclerView = ViewPager2::class.java.getDeclaredField("mRecyclerView")
            recyclerView.isAccessible = true

            // itemDecoration holds the value of mRecyclerView, which is the pager's inner
            // RecyclerView.
            val itemDecoration: Any? = recyclerView.get(viewPager)
            val touchSlop = RecyclerView::class.java.getDeclaredField("mTouchSlop")
            touchSlop.isAccessible = true
            // Reads the current slop and writes back twice its value, so a slop of 8 becomes 16
            // and a drag must travel twice as far before it counts as a swipe.
            touchSlop.set(itemDecoration, (touchSlop.get(itemDecoration) as Int) * 2)
        } catch (e: Exception) {
        }
    }


    // Shows the selected tab's title bold at size 22 and the others regular at size 16
    class TabTextStyleListener : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab?) {}
        override fun onTabSelected(tab: TabLayout.Tab?) {
            // Tabs that are null or have no text are left as they are.
            if (tab != null && tab.text != null) {
                // toString drops any earlier span and trim strips surrounding whitespace, so the
                // new style replaces the old one instead of stacking on it.
                val text = tab.text.toString()
                tab.setText( text.trim().styleSizeSpan(bold = true, size = 22))
            }
        }
        override fun onTabUnselected(tab: TabLayout.Tab?) {
            if (tab != null && tab.text != null) {
                val text = tab.text.toString()
                tab.setText( text.trim().styleSizeSpan(bold = false, size = 16))
            }
        }
    }

    private val viewCache: HashMap<Int, View?> by lazy {
        HashMap<Int, View?>()
    }

    private fun clearCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view cache is emptied once the view is gone.
        clearCache()
    }
}

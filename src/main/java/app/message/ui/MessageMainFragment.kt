/*
 * Hosts the message screen: a ViewPager2 of pages from MessageFragmentAdapter, tied to a TabLayout
 * by TabLayoutMediator. It also has a clear button that posts message_clear_all_status with the
 * value 1. MessageListFragment observes that event and marks every shown conversation as read. The
 * status bar padding and dark mode are applied only while an activity is attached.
 */
package app.message.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.jeremyliao.liveeventbus.LiveEventBus
import app.dialog.StatusBarTint
import app.message.R
import app.message.adapter.MessageFragmentAdapter
import app.util.styleSizeSpan

@Route(path = "/message/main")
class MessageMainFragment : Fragment() {

    /**
     * Assigned in onViewCreated, so any use before that throws.
     */
    private lateinit var viewPager: ViewPager2

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_main_message, container, false)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.message_clear).setOnClickListener {
            // The posted value 1 is ignored by the observer in MessageListFragment.
            LiveEventBus.get<Int>("message_clear_all_status").post(1)
        }
        viewPager = view.findViewById(R.id.messageViewPager)
        viewPager.adapter = MessageFragmentAdapter(this)
        val tabLayout: TabLayout = view.findViewById(R.id.tabLayout)
        // All three callbacks are empty.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabSelected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }
        })
        // attach must run after the pager's adapter is set, because TabLayoutMediator needs an
        // adapter to build the tabs.
        TabLayoutMediator(tabLayout, viewPager,
                object : TabLayoutMediator.TabConfigurationStrategy {
                    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                        // Only the first tab gets text here, bold at size 24, and every tab is
                        // tagged with its position.
                        if (position == 0) {
                            val first = getString(R.string.base_message).styleSizeSpan(bold = true, size = 24)
                            tab.setText(first)
                        }
                        tab.setTag(position)
                    }
                }
        ).attach()
        val fragmentActivity = activity
        // When the fragment has no activity, status bar styling is skipped.
        fragmentActivity?.let {
            val clLayout = view.findViewById<View>(R.id.cl_layout)
            StatusBarTint.applyStatusBarPadding(it, clLayout)
            StatusBarTint.setDarkMode(it)
        }
    }
}

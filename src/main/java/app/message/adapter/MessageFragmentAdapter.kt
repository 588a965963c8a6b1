/*
 * Supplies a single page to a ViewPager2, and that page is whatever fragment ARouter resolves for
 * the "/message/message" route.
 */
package app.message.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.alibaba.android.arouter.launcher.ARouter

class MessageFragmentAdapter(fragment: Fragment):FragmentStateAdapter(fragment) {
    override fun createFragment(position: Int): Fragment {
        return ARouter.getInstance().build("/message/message").navigation() as Fragment
    }

    override fun getItemCount(): Int {
        return 1
    }
}

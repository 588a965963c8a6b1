/*
 * Supplies two ViewPager2 pages built through ARouter: position 0 gets the /home/popular fragment
 * and every other position gets /home/like.
 */
package app.home.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.alibaba.android.arouter.launcher.ARouter

class HomeFragmentAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    override fun getItemCount() = 2

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            // The cast throws if the route yields no Fragment.
            0 -> ARouter.getInstance()
                .build("/home/popular")
                .navigation() as Fragment
            else -> ARouter.getInstance()
                .build("/home/like")
                .navigation() as Fragment
        }
    }
}

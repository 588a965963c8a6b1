/*
 * Gives a ranking screen two pages, each fragment built through an ARouter path. Position 0 shows
 * the anchors ranking and every other position shows the user ranking.
 */
package app.rank.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.alibaba.android.arouter.launcher.ARouter

class RankPagerAdapter(parent: Fragment) : FragmentStateAdapter(parent) {
    override fun getItemCount(): Int {
        return 2
    }

    /**
     * Each call builds a fresh fragment. The cast throws if the route resolves to anything that is
     * not a Fragment.
     */
    override fun createFragment(position: Int): Fragment {
        return if (position == 0)
            ARouter.getInstance().build("/Rank/anchors").navigation() as  Fragment
        else
            ARouter.getInstance().build("/Rank/user").navigation() as Fragment
    }
}

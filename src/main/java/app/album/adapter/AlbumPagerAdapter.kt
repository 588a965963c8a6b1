/*
 * Supplies ViewPager2 with a fixed, caller-supplied fragment list, returning the fragment at each
 * page position and sizing the pager to that list.
 */
package app.album.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class AlbumPagerAdapter(
    private val fragments: ArrayList<Fragment>,
    fa: FragmentActivity
) : FragmentStateAdapter(fa) {

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    override fun getItemCount(): Int {
        return fragments.size
    }
}

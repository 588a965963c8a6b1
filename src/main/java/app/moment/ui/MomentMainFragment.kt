/*
 * Hosts the moment feed. It inflates a layout with a toolbar and a content container, pads the
 * toolbar for the status bar and switches the status bar to dark mode. It then places the fragment
 * registered at route /moment/content, the route of MomentContentFragment, in the container.
 */
package app.moment.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.galretra.live.base.widget.IToolbar
import app.dialog.StatusBarTint
import app.moment.R

@Route(path = "/moment/main")
class MomentMainFragment : Fragment() {
    var contentFragment: Fragment? = null
    /**
     * The same tag is used to add the content fragment and to find it again after a restore.
     */
    private val TAG = "MOMENT_FRAGMENT"
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_main_moment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        StatusBarTint.applyStatusBarPadding(requireActivity(), requireView().findViewById<IToolbar>(R.id.moment_toolbar))
        StatusBarTint.setDarkMode(requireActivity())
        initContentFragment(savedInstanceState)
    }

    fun initContentFragment(savedInstanceState: Bundle?) {
        // Only a fresh start adds the child; on recreation the child fragment manager restores it
        // by itself, so adding it again would show two content fragments.
        if (savedInstanceState == null) {
            contentFragment = (ARouter.getInstance().build("/moment/content").navigation() as Fragment)
            val transaction: FragmentTransaction = getChildFragmentManager().beginTransaction()
            transaction.add(R.id.moment_fl_content, contentFragment!!, TAG)
            transaction.commit()
        } else {
            // Restored: reuse the content fragment that is already attached
            contentFragment = getChildFragmentManager().findFragmentByTag(TAG)
        }
    }
}

/*
 * Shows the end-of-call settlement screen. It seeds the shared CallViewModel3 with the call's user
 * and end details from the launching intent and with the current diamond balance. It then asks the
 * view model to load the balance and submit tags, and renders the tag list the view model
 * publishes in a four-column grid. The report icon opens a menu dialog whose click passes to the
 * view model's reportUser.
 */
package com.galretra.live.modulevideo.ui

import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.ViewModelFactory
import app.data.store.UserInfoStore
import app.dialog.DialogHelper
import app.dialog.StatusBarTint
import app.live.core.base.util.WindowSetup
import app.listener.ClickCallback
import app.resource.BR
import app.live.core.video.R
import app.video.tags.TagAdapter
import app.video.call.CallViewModel3
import com.alibaba.android.arouter.facade.annotation.Route
import com.galretra.live.base.base.BaseActivity
import com.galretra.live.modulevideo.data.model.CallUserInfo
import com.galretra.live.modulevideo.data.model.JoinEndModel
import com.galretra.live.modulevideo.data.model.Tag

@Route(path = "/video/SETTLEMENT")
class VideoSettlementActivity : BaseActivity<CallViewModel3>() {

    override fun getVariableId(): Int
    {
        return BR.viewModel

    }

    override fun getLayoutId(): Int
    {
        return R.layout.video_activity_settlement
    }


    override fun getBindingParams(): ViewModelFactory<CallViewModel3>
    {
        return ViewModelFactory(obtainViewModel(CallViewModel3::class.java))
    }

    /**
     * Resolved on first access, so it must not be read before the layout from getLayoutId has been
     * inflated.
     */
    private val recyclerViewLazy = lazy<RecyclerView> {
        findViewById<RecyclerView>(R.id.video_recycler_view)
    }
    private val recyclerView by recyclerViewLazy

    override fun observeLiveData()
    {
        super.observeLiveData()

        viewModel?.tagsLiveData?.observe(this, object : Observer<List<Tag>>
        {

            override fun onChanged(t: List<Tag>)
            {
                // Only lists of three or more tags get a default. With three tags, the second
                // tag's tagId (an id, not a position) becomes selectedIndex; a two-tag list leaves
                // the selection as it was.
                if (t.size > 2)
                {
                    viewModel?.selectionState?.selectedIndex = t[1].tagId
                }
                // Runs on every emission, so each update builds a fresh adapter and layout manager
                // instead of updating the old ones.
                showTags(t)
            }
        })

    }

    override fun initData()
    {
        viewModel?.loadBalance()
        viewModel?.submitTags()
        viewModel?.dismissDialog()
    }


    private fun showTags(it: List<Tag>)
    {
        val adapter = TagAdapter().apply {
            // The adapter gets this screen's view model, so it works with the same selection state
            // that is set above.
            this.viewModel = this@VideoSettlementActivity.viewModel
            setItems(it)
        }
        recyclerView.adapter = adapter
        recyclerView.layoutManager = GridLayoutManager(this@VideoSettlementActivity, 4)
    }

    override fun initView()
    {
        WindowSetup.applyTo(this)
        StatusBarTint.restoreDarkMode(this)

        // Both extras are cast as nullable, so a missing extra stores null instead of throwing.
        // The balance falls back to 0 when there is no current user or no balance data.
        viewModel?.callUserLiveData?.value = intent.getSerializableExtra("call_user_info") as CallUserInfo?

        viewModel?.joinEndLiveData?.value = intent.getSerializableExtra("call_end_info") as JoinEndModel?
        viewModel?.balanceLiveData?.value = UserInfoStore.getCurrentUser()?.balances?.remainDiamonds
            ?: 0L

        findViewById<ImageView>(R.id.video_iv_report).setOnClickListener(object : View.OnClickListener
        {
            override fun onClick(v: View?)
            {
                DialogHelper.INSTANCE.showMoreDialog(this@VideoSettlementActivity, object : ClickCallback
                {
                    override fun onClick(view: View): Boolean
                    {
                        viewModel?.reportUser()
                        return true
                    }
                })
            }

        })
    }


}

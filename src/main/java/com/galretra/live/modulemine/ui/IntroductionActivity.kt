/*
 * Edits the user's introduction: a RecyclerView shows entries from IntroViewModel, whose introList
 * LiveData feeds the adapter, and the toolbar's right action saves the text held in
 * viewModel.introText. Saving masks digits in the text and sends it through MineRepository2. On
 * success it copies the returned intro into the stored user and refetches the list, so the screen
 * reflects the change.
 */
package com.galretra.live.modulemine.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.galretra.live.base.base.BaseAppCompatActivity
import com.galretra.live.base.widget.IToolbar
import com.galretra.live.modulemine.bean.IntroductionBean
import com.galretra.live.modulemine.bean.UserIntroduction
import app.log.Logger
import app.util.maskDigits
import app.util.toastActivityRes
import app.live.core.profile.LayoutRes
import app.profile.MineColorRes
import app.profile.StringRes
import app.profile.ViewIds
import app.dialog.StatusBarTint
import app.binding.adapter.IntroductionAdapter
import app.mine.ui2.IntroViewModel
import app.mine.data.MineRepository2
import app.data.store.UserInfoStore
import app.callback.LoginAwareCallback

/**
 * 个人简介
 */
@Route(path = "/mine/introduction")
class IntroductionActivity : BaseAppCompatActivity() {

    /**
     * Read once on first use, so later changes in the store are not seen through this property.
     */
    private val userInfo by lazy {
        UserInfoStore.getCurrentUser()
    }
    private val adapter by lazy {
        IntroductionAdapter()
    }
    private val viewModel by lazy {
        IntroViewModel()
    }
    private val repository by lazy {
        MineRepository2()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_merit_layout)
        setupToolbar()
        setupRecyclerView()
    }
    private fun setupToolbar() {
        StatusBarTint.applyStatusBarPadding(this,
            findViewById<IToolbar>(ViewIds.iToolbar)
        )
        StatusBarTint.setDarkMode(this)
        findViewById<IToolbar>(ViewIds.iToolbar).setTitle(getString(StringRes.person_introduction))
        findViewById<IToolbar>(ViewIds.iToolbar).setTitleColor(resources.getColor(MineColorRes.color_text_1))
        findViewById<IToolbar>(ViewIds.iToolbar).setRightClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                saveIntroduction()
            }
        })
    }
    private fun setupRecyclerView() {
        val introRv = findViewById<RecyclerView>(ViewIds.recyclerView)
        introRv.layoutManager = LinearLayoutManager(this)
        // Hands the adapter this activity's view model before the adapter is attached to the list.
        adapter.viewModel = viewModel
        findViewById<RecyclerView>(ViewIds.recyclerView).adapter = adapter
        // With this activity as lifecycle owner, each list the LiveData emits reaches the adapter
        // only while the activity is at least started.
        viewModel.holder.introList.observe(this, Observer<List<IntroductionBean>> { introductions ->
            adapter.setItems(introductions)
        })
        // The result arrives through the observer registered above.
        viewModel.fetchIntroduction()
    }
    private fun saveIntroduction() {
        // Null or empty text logs and returns without a request; the !! below relies on this
        // check.
        if (viewModel.introText.get().isNullOrEmpty()) {
            Logger.debug("没有填写信息")
            return
        }
        // Loading is dismissed in both onError and onSuccess.
        showLoading()
        repository.updateIntroduction(viewModel.introText.get()!!.maskDigits(), object : LoginAwareCallback<UserIntroduction>() {
                override fun onStart() {}
                override fun onError() {
                    dismissLoading()
                }
                override fun onSuccess(introduce: UserIntroduction) {
                    Logger.info("兴趣爱好    " + introduce.intro)
                    this@IntroductionActivity.toastActivityRes(StringRes.person_successful)
                    dismissLoading()
                    // With no stored user the local copy is skipped, but the list is still
                    // refetched.
                    userInfo?.let {
                        it.intro = introduce.intro
                        UserInfoStore.saveUser(it)
                    }
                    // Refetching pushes the server's current list to the adapter through the
                    // observer.
                    viewModel.fetchIntroduction()
                }
            })
    }
}

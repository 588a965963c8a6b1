/*
 * Lets the user search for users and keeps the last five keywords as tappable chips. Keywords
 * arrive from the view model's keyword LiveData and go into an insertion-ordered set and a
 * FlowLayout together. The set is written to KvStore as one pipe-joined string when the activity
 * is destroyed. Search results come through userList, are filtered by auth and fill the list
 * adapter. While the FlowLayout is non-empty, the clear button stays its last child, with chips
 * inserted in front of it, newest first.
 */
package com.galretra.chat.modulesearch.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.KvStore
import app.diamonds.BR
import app.chat.module.search.R
import app.search.adapter.SearchHistoryAdapter
import app.ui.base.ViewModelFactory
import app.util.toastActivityRes
import app.dialog.ImageLoader
import app.dialog.StatusBarTint
import app.dialog.DensityUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.galretra.chat.modulesearch.data.model.SearchUserInfo
import com.galretra.live.base.base.BaseActivity
import g.p.search.viewmodel.SearchViewModel

@Route(path = "/Search/Search")
class SearchActivity : BaseActivity<SearchViewModel>() {
    /**
     * Loaded once, on first use, from the pipe-joined string. The empty check avoids the single
     * blank entry that split returns for an empty string. An entry that contains a pipe comes back
     * as several entries.
     */
    private val historySet: LinkedHashSet<String> by lazy {
        val set = LinkedHashSet<String>()
        val history = KvStore.getStringOrDefault("SP_history", "")
        if (history.isNotEmpty()) {
            set.addAll(history.split("|"))
        }
        set
    }

    private val historyAdapter: SearchHistoryAdapter by lazy {
        SearchHistoryAdapter()
    }

    override fun initView() {
        StatusBarTint.run {
            applyStatusBarPadding(this@SearchActivity, findViewById<ConstraintLayout>(R.id.layout))
            setDarkMode(this@SearchActivity)
        }

        findViewById<RecyclerView>(R.id.recyclerView).run {
            layoutManager = LinearLayoutManager(this@SearchActivity)
            historyAdapter.viewModel = viewModel
            adapter = historyAdapter
        }

        findViewById<ImageView>(R.id.iv_back).run {
            setOnClickListener {
                finish()
            }
        }
    }


    /**
     * Builds the clear button in code and appends it to the FlowLayout. Tapping it empties both
     * the set and the layout, button included, so the next keyword adds a fresh button.
     */
    private fun addClearButton(){
        val imageView =
            ImageView(this)
        imageView.id = R.id.search_iv_clear_history
        val size: Int = DensityUtils.dpToPx(this, 20f)
        imageView.layoutParams = ViewGroup.LayoutParams(size, size)
        imageView.setPadding(
            DensityUtils.dpToPx(this, 5f), DensityUtils.dpToPx(this, 2f),
            DensityUtils.dpToPx(this, 5f), DensityUtils.dpToPx(this, 2f)
        )
        imageView.setBackgroundResource(R.drawable.search_et_bg)
        ImageLoader.loadResourceImage(this, imageView, R.mipmap.search_clear_history)
        imageView.setOnClickListener {
            historySet.clear()
            findViewById<com.galretra.live.base.widget.FlowLayout>(R.id.flow_layout).removeAllViews()
        }
        findViewById<com.galretra.live.base.widget.FlowLayout>(R.id.flow_layout).addView(imageView)
    }
    private fun addHistoryItem(text:String) {
        // Inflated without attaching so it can be inserted at index 0, ahead of older chips and
        // the clear button. If the layout root is not a TextView, nothing is added. Tapping a chip
        // runs the search again with its text.
        LayoutInflater.from(this).inflate(R.layout.search_history_item, findViewById<com.galretra.live.base.widget.FlowLayout>(R.id.flow_layout), false).let {
            if (it is TextView) {
                it.text = text
                it.setOnClickListener {
                    viewModel?.search(text)
                }
                findViewById<com.galretra.live.base.widget.FlowLayout>(R.id.flow_layout).addView(it, 0)
            }
        }
    }
    /**
     * Writes the set in insertion order, so [a, b, c] becomes a|b|c. An empty set stores an empty
     * string, which the loader reads back as no history.
     */
    private fun saveHistory() {
        val sb = StringBuilder()
        historySet.forEachIndexed { index, s ->
            if (index > 0) {
                sb.append("|")
            }
            sb.append(s)
        }
        KvStore.putString("SP_history", sb.toString())
    }
    private fun restoreHistory(){
        // The button goes in first and each entry is then inserted at index 0, so the newest entry
        // in the set ends up leftmost.
        addClearButton()
        historySet.forEach {
            addHistoryItem(it)
        }
    }
    override fun onDestroy() {
        // History reaches storage only here, when the activity is destroyed.
        saveHistory()
        super.onDestroy()
    }
    override fun getBindingParams() = ViewModelFactory(obtainViewModel(SearchViewModel::class.java))

    override fun getLayoutId() = R.layout.search_activity

    override fun getVariableId() = BR.viewModel

    override fun observeLiveData() {
        super.observeLiveData()
        viewModel?.userList?.observe(this, object : Observer<List<SearchUserInfo>> {
            override fun onChanged(t: List<SearchUserInfo>) {
                t?.let {
                    val users = mutableListOf<SearchUserInfo>()
                    it.forEach {
                        // Keeps only users whose auth is 2. An empty result after filtering shows
                        // the not-found toast but still passes the empty list to the adapter,
                        // clearing the old results.
                        if (it.auth == SearchUserInfo.USER_IS_SHOW) users.add(it)
                    }
                    if (users.isEmpty()) {
                        toastActivityRes( R.string.search_no_found)
                    }
                    historyAdapter.setItems(users)
                }
            }
        })
        viewModel?.keyword?.observe(this, object : Observer<String> {
            override fun onChanged(t: String) {
                t?.let {
                    // An empty layout means there is no button yet, either on first use or after a
                    // clear.
                    if (findViewById<com.galretra.live.base.widget.FlowLayout>(R.id.flow_layout).childCount == 0){
                        addClearButton()
                    }
                    // A repeated keyword is neither added again nor moved to the front.
                    if (historySet.add(it)) {
                        addHistoryItem(it)
                    }
                    if (historySet.size > 5) {
                        // elementAt(0) is the oldest insertion, so the set holds at most five
                        // keywords.
                        historySet.remove(historySet.elementAt(0))
                    }
                    // Keep the clear button at the end and drop the oldest entry before it
                    if (findViewById<com.galretra.live.base.widget.FlowLayout>(R.id.flow_layout).childCount > 6) {
                        // Example: five chips plus the button make six children. A sixth new
                        // keyword makes seven, and index 7 - 2 = 5 is the oldest chip, just before
                        // the button at index 6.
                        findViewById<com.galretra.live.base.widget.FlowLayout>(R.id.flow_layout).removeViewAt( findViewById<com.galretra.live.base.widget.FlowLayout>(
                            R.id.flow_layout
                        ).childCount-2)
                    }
                }
            }
        })
    }

    override fun initData() {
        super.initData()
        // Builds the chip row only when stored history exists. Otherwise the first keyword adds
        // the button.
        if (historySet.isNotEmpty()) {
            restoreHistory()
        }
    }
}

/*
 * Shows the details page's tags in a four-column grid. It reads them from the activity-scoped
 * DetailsViewModel, so it shares the data loaded for the surrounding screen. The tag list is
 * observed in observeViewModel and pushed into the adapter, while initViews attaches that same
 * adapter to the recycler view. Because the adapter is lazy, whichever step runs first creates it.
 */
package app.album.ui

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseFragment
import app.ui.base.ViewModelFactory
import app.diamonds.BR
import app.client.modules.details.R
import app.album.adapter.TagItemAdapter
import app.moduledetails.viewmodel.DetailsViewModel
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/details/details/info")
class DetailsInfoFragment : BaseFragment<DetailsViewModel>() {

    private val tagAdapter: TagItemAdapter by lazy {
        TagItemAdapter()
    }

    override val layout: Int get() {
        return R.layout.fragment_details_info
    }

    override val bindingConfig: ViewModelFactory<DetailsViewModel> get() {
        return ViewModelFactory(getActivityViewModel(DetailsViewModel::class.java))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override val variableId: Int get() {
        return BR.viewModel
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Null emissions are skipped, so the previously shown tags stay in place.
        viewModel?.tagsLiveData?.observe(this, Observer { tagsModels ->
            tagsModels?.let {
                tagAdapter.setItems(tagsModels)
            }
        })
    }

    override fun initViews() {
        super.initViews()
        initTagList()
    }

    private fun initTagList() {
        val tagRecyclerView: RecyclerView? = view?.findViewById(R.id.details_tag)
        tagRecyclerView?.adapter = tagAdapter
        tagRecyclerView?.layoutManager = GridLayoutManager(requireContext(), 4)
    }
}

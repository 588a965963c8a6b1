/*
 * Sets up an MVVM screen. A subclass supplies a layout, a binding variable id and a factory
 * carrying the view model plus extra binding variables. onCreate binds them all, then calls
 * initView, observeLiveData and initData in that order. The base observers turn view model events
 * into finishing the activity, toasts and the loading dialog.
 */
package com.galretra.live.base.base

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.ui.base.BaseViewModel
import app.ui.base.ViewModelFactory
import app.util.toastActivity
import app.util.toastActivityRes

/**
 * 基础MVVM Activity
 */
abstract class BaseActivity<VM : BaseViewModel> : BaseAppCompatActivity() {

	var viewModel: VM?=null
		private set
	private var viewModelProvider: ViewModelProvider? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		val factory = getBindingParams()
		val binding = DataBindingUtil.setContentView<ViewDataBinding>(this, getLayoutId())
		viewModel = factory.getViewModel()
		binding.lifecycleOwner = this
		// A variable id of zero or less skips binding the view model itself, for layouts without
		// that variable.
		if (getVariableId() > 0) {
			binding.setVariable(getVariableId(), factory.getViewModel())
		}
		// The factory must supply a non-null variable map; each entry is bound as variable id to
		// value.
		val variables = factory.bindingVariables!!
		for (index in 0 until variables.size()) {
			binding.setVariable(variables.keyAt(index), variables.valueAt(index))
		}
		initView()
		observeLiveData()
		initData()
	}

	/**
	 * Creates the provider on first call. View models it returns are scoped to this activity and
	 * reused for the same class.
	 */
	fun <T : ViewModel> obtainViewModel(viewModelClazz: Class<T>): T {
		if (viewModelProvider == null) {
			viewModelProvider = ViewModelProvider(this)
		}
		return viewModelProvider!![viewModelClazz]
	}

	open fun initView() {}

	open fun observeLiveData() {
		viewModel?.intEvent?.observe(this, Observer {
            finish()
        })
		viewModel?.intState?.observe(this, Observer {
            toastActivityRes(it)
        })
		viewModel?.stringEvent?.observe(this, Observer {
            toastActivity(it)
        })
		viewModel?.booleanEvent?.observe(this, Observer {
            if (it) showLoading() else dismissLoading()
        })
	}

	open fun initData() {}

	abstract fun getBindingParams(): ViewModelFactory<VM>
	abstract fun getLayoutId(): Int
	abstract fun getVariableId(): Int
}

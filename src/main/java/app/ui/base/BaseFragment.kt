/*
 * Base class for data-bound fragments, where a subclass supplies the layout, a binding variable id
 * and a ViewModelFactory. onCreateView inflates the layout, stores the view model and binds it
 * along with any extra variables. onViewCreated then runs initViews, observeViewModel and
 * onViewReady in that order. The observers turn view-model events into toasts, a loading dialog or
 * finishing the host activity. onShown fires once, about 280 ms after the first animation request.
 */
package app.ui.base

import android.animation.Animator
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.util.toastFragment
import app.util.toastFragmentRes
import app.dialog2.CommonDialog
import app.log.Logger

abstract class BaseFragment<VM : BaseViewModel> : Fragment() {

    /**
     * Set true only by the delayed callback and never reset here, so onShown runs at most once per
     * fragment instance.
     */
    var ready: Boolean = false
    private var attachedActivity: AppCompatActivity? = null
    private var fragmentViewModelProvider: ViewModelProvider? = null

    private var activityViewModelProvider: ViewModelProvider? = null
    var binding: ViewDataBinding? = null
        private set
    var viewModel: VM? = null
        private set
    private var loadingDialog: CommonDialog? = null

    override fun onAttach(activity: Context) {
        super.onAttach(activity)
        // The cast throws if the host is not an AppCompatActivity; getActivityViewModel relies on
        // this reference.
        this.attachedActivity = activity as AppCompatActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment.
     */
    private val handler = Handler()

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        Logger.log("onCreateAnimation   ")
        // treat the fragment as shown once its enter animation has had time to finish
        handler.postDelayed({
            if (!ready) {
                ready = true
                onShown()
            }
        }, 280)
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateAnimator(transit: Int, enter: Boolean, nextAnim: Int): Animator? {
        return super.onCreateAnimator(transit, enter, nextAnim)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Copied to a local so an overriding getter runs once here.
        val bindingConfig = bindingConfig
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
                inflater,
                layout,
                container,
                false
        )
        // Before onCreateView the view model is null, so the null-safe observers in
        // observeViewModel register nothing.
        this.viewModel = bindingConfig.getViewModel()
        binding.setLifecycleOwner(this)

        // A variableId of zero or below skips binding the view model, for layouts that do not
        // declare that variable.
        if (variableId > 0) {
            binding.setVariable(variableId, bindingConfig.getViewModel())
        }
        // getExtraBindings must not return null or this throws; each key is used as a binding
        // variable id for its value.
        val bindingParams = bindingConfig.getExtraBindings()!!

        for (i in 0 until bindingParams.size()) {
            binding.setVariable(bindingParams.keyAt(i), bindingParams.valueAt(i))
        }

        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        // Dismissing first keeps the loading dialog from outliving the fragment's view.
        dismissLoading()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.initViews()
        this.observeViewModel()
        onViewReady()
    }

    open fun onShown() {}

    open fun initViews() {
    }

    open fun onViewReady() {

    }

    @get:LayoutRes
    abstract val layout: Int

    abstract val variableId: Int

    abstract val bindingConfig: ViewModelFactory<VM>

    open fun observeViewModel() {

        // Observing with viewLifecycleOwner detaches these observers when the view is destroyed,
        // and they are added again on the next onViewCreated.
        viewModel?.intState?.observe(viewLifecycleOwner, Observer {
            toastFragmentRes(it)
        })
        viewModel?.stringEvent?.observe(viewLifecycleOwner, Observer { msg ->
            toastFragment(msg)
        })
        // True shows the loading dialog and false dismisses it.
        viewModel?.booleanEvent?.observe(viewLifecycleOwner, Observer {
            if (it) {
                showLoading()
            } else {
                dismissLoading()
            }
        })
        // Any value, whatever its number, finishes the host activity.
        viewModel?.intEvent?.observe(viewLifecycleOwner, Observer {
            activity?.finish()
        })
    }

    fun dismissLoading() {
        // Returns early if no dialog was ever built; the reference is kept, so a later showLoading
        // replaces it.
        loadingDialog?:return
        loadingDialog?.takeIf { it.isShowing }?.dismiss()

    }

    /**
     * Any existing dialog is dismissed and dropped first, so each call shows a newly built loading
     * dialog.
     */
    fun showLoading() {
        loadingDialog?.let {
            it.dismiss()
            loadingDialog = null
        }
        loadingDialog ?: CommonDialog.LoadingBuilder(requireContext()).createDialog().also {
            loadingDialog = it
        }
        loadingDialog!!.show()
    }

    /**
     * The provider is scoped to this fragment and made once, so the same class returns the same
     * instance for the fragment's lifetime.
     */
    fun <T : ViewModel> getFragmentViewModel(c: Class<T>): T {
        if (null == fragmentViewModelProvider) {
            fragmentViewModelProvider = ViewModelProvider(this)
        }
        return fragmentViewModelProvider!!.get(c)
    }

    /**
     * Scoped to the attached activity, so fragments of that activity share instances; this
     * requires onAttach to have run first.
     */
    fun <T : ViewModel> getActivityViewModel(c: Class<T>): T {
        if (null == activityViewModelProvider) {
            activityViewModelProvider = ViewModelProvider(attachedActivity!!)
        }
        return activityViewModelProvider!!.get(c)
    }


}

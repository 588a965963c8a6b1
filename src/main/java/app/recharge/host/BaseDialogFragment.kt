/*
 * Base class for data-binding dialog fragments that own a view model and show toasts and a loading
 * dialog in response to its events. onCreate runs initViews and sets the dialog style.
 * onCreateView sets the window gravity and animation, then createView inflates the binding,
 * resolves the view model, subscribes to its events and binds it. onViewCreated then runs
 * initData, binds the model to the lifecycle and calls onViewCreated2, in that order. onDestroy
 * hides the loading dialog, releases the view model and unbinds.
 */
package app.recharge.host

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.dialog2.CommonDialog
import app.diamonds.ResourceIds
import app.ui.base.BaseViewModel
import app.util.toastFragment
import app.util.toastFragmentRes
import com.orhanobut.logger.Logger
import java.lang.reflect.ParameterizedType

abstract class BaseDialogFragment<VM : BaseViewModel> : DialogFragment(), BaseViewHost<VM> {
    /**
     * Assigned only in createView, so onDestroy checks isInitialized before unbinding.
     */
    lateinit var binding: ViewDataBinding
    /**
     * Null before createView runs and again after onDestroy.
     */
    var viewModel: VM? = null
    @JvmField var variableId = 0
    private var loadingDialog: CommonDialog? = null
    /**
     * Receives the cancel and dismiss events passed on by onCancel and onDismiss.
     */
    var dialogListener: DialogListener? = null

    /**
     * True places the window at the bottom; false centres it.
     */
    abstract fun isBottomAligned(): Boolean

    /**
     * When false, the bottom-slide animation is used instead of the default one.
     */
    open fun useDefaultAnimation() = false

    /**
     * When true, onActivityCreated stretches the window to full width with content height.
     */
    open fun fillWidth(): Boolean {
        return true
    }

    /**
     * Each call dismisses and replaces any existing loading dialog, so at most one is ever held.
     * The call does nothing if the fragment has no context.
     */
    override fun showLoading() {
        if (context == null) {
            return
        }
        if (loadingDialog != null) {
            loadingDialog?.dismiss()
            loadingDialog = null
        }
        if (loadingDialog == null) {
            loadingDialog = CommonDialog.LoadingBuilder(requireContext()).createDialog()
        }
        loadingDialog?.show()
    }

    /**
     * The dialog is kept after it is dismissed, so showLoading replaces it on its next call.
     */
    override fun dismissLoading() {
        loadingDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    /**
     * The model is scoped to the activity, so dialogs in the same activity that ask for the same
     * class get the same instance.
     */
    fun <T : ViewModel> createViewModel(activity: FragmentActivity, cls: Class<T>): T? = ViewModelProvider(activity).get(cls)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (fillWidth()) {
            dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        dialogListener?.onCancel(dialog)
    }

    /**
     * initViews runs before any view or binding exists, so overrides must not touch binding.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        setStyle(DialogFragment.STYLE_NORMAL, ResourceIds.dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Logger.i("onCreateView")
        // The window is read through null-safe calls, so gravity and animation are skipped when
        // there is no dialog window.
        val window: Window? = dialog?.window
        val params: WindowManager.LayoutParams? = window?.attributes
        params?.gravity = if(isBottomAligned()) {
            Gravity.BOTTOM
        } else {
            Gravity.CENTER
        }
        window?.attributes = params
        if (useDefaultAnimation()) {
            window?.setWindowAnimations(ResourceIds.default_dialog_anim)
        }else {
            window?.setWindowAnimations(ResourceIds.dialog_from_bottom_anim)
        }
        return createView(inflater, container, savedInstanceState)
    }

    /**
     * The loading dialog is hidden before teardown. Unbinding is skipped when no view was ever
     * created.
     */
    override fun onDestroy() {
        dismissLoading()
        super.onDestroy()
        viewModel = null
        if (this::binding.isInitialized) {
            binding.unbind()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dialogListener?.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.i("onViewCreated")
        initData()
        viewModel?.bindLifecycle(this)
        onViewCreated2()
    }

    open fun initViews() {}

    open fun initData() {}

    /**
     * Steps run in order: binding first, then the model, then the observers, and finally
     * setVariable, which needs both the binding and the model.
     */
    fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, getLayoutRes(savedInstanceState), container, false)
        variableId = getVariableId()
        viewModel = obtainViewModel()
        if (viewModel == null) {
            // Fall back to the view model class given as the first type argument of the subclass
            val type = javaClass.genericSuperclass
            // For a class declared as FooDialog : BaseDialogFragment<FooViewModel>(), this
            // resolves FooViewModel. For any subclass whose direct superclass is not
            // parameterized, it falls back to plain BaseViewModel.
            val modelClass = if (type is ParameterizedType) {
                type.actualTypeArguments[0] as Class<BaseViewModel>
            } else {
                BaseViewModel::class.java
            }
            // Throws if the fragment is not attached to an activity.
            viewModel = createViewModel(activity!!, modelClass) as VM
        }
        observeViewModel()
        binding.setVariable(variableId, viewModel)
        // Bound LiveData values follow the fragment's lifecycle, not the view lifecycle.
        binding.setLifecycleOwner(this)
        return binding.root
    }

    /**
     * A string event shows a toast, an int state shows a toast from a string resource, and a
     * boolean event shows the loading dialog only when true; false or null dismisses it. Null
     * events and null LiveData fields are skipped.
     */
    open fun observeViewModel() {
        viewModel?.run {
            stringEvent?.observe(viewLifecycleOwner, {
                it?.let { string ->
                    this@BaseDialogFragment.toastFragment(string)
                }
            })
            intState?.observe(viewLifecycleOwner, {
                it?.let { int ->
                    this@BaseDialogFragment.toastFragmentRes(int)
                }
            })
            // Any value other than true, including null, hides the loading dialog.
            booleanEvent?.observe(viewLifecycleOwner, {
                if (it == true) {
                    showLoading()
                } else {
                    dismissLoading()
                }
            })
        }
    }

    interface DialogListener {
        fun onCancel(dialog: DialogInterface)
        fun onDismiss(dialog: DialogInterface)
    }
}

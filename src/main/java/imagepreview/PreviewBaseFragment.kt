package imagepreview

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

/** A preview page: sets itself up once its view exists. */
abstract class PreviewBaseFragment : Fragment() {

    abstract fun initView()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }
}

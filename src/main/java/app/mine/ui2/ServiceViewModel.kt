/*
 * Provides the service screen's click handlers as lambda properties. Every handler except
 * noOpAction opens a fixed ARouter route. The class holds no state.
 */
package app.mine.ui2

import com.alibaba.android.arouter.launcher.ARouter
import app.ui.base.BaseViewModel

class ServiceViewModel : BaseViewModel() {

    val actions = ServiceActions()

    inner class ServiceActions {
        val complaintsAction: () -> Unit = {
            ARouter.getInstance().build("/mine/complaints").navigation()
        }

        // Does nothing when invoked.
        val noOpAction: () -> Unit = {
        }

        val openPushSettingsAction: () -> Unit = {
            ARouter.getInstance().build("/mine/setting_Push").navigation()
        }

        val openAboutServiceAction: () -> Unit = {
            ARouter.getInstance().build("/mine/setting_about").navigation()
        }
    }

}

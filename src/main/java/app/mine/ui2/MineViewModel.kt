/*
 * Backs the mine screen: it holds LiveData for user info, VIP resources, visibility flags, goods
 * and a one-shot paging event, and exposes click handlers through MineActions. loadMyInfo and
 * loadGoods go through MineRepository2. The do-not-disturb toggle uses MineRepository and writes
 * the server's answer back into UserInfoStore. Navigation uses fixed ARouter paths.
 */
package app.mine.ui2

import androidx.lifecycle.MutableLiveData
import app.livedata.EventLiveData
import app.callback.LoginAwareCallback
import app.data.store.UserInfoStore
import app.dialog.AnalyticsReporter
import app.mine.data.MineRepository
import app.mine.data.MineRepository2
import app.profile.DrawableIds
import app.profile.MineIds
import app.ui.base.BaseViewModel
import com.alibaba.android.arouter.launcher.ARouter
import com.galretra.live.base.base.BaseApp
import com.galretra.live.base.data.model.UserInfo
import com.galretra.live.modulemine.bean.DndBean
import com.galretra.live.modulemine.bean.GoodsModel
import com.orhanobut.logger.Logger

class MineViewModel : BaseViewModel() {

    val userInfo = MutableLiveData<UserInfo>()

    /**
     * The VIP fields start with level-0 or level-1 resources; nothing in this class changes them
     * afterwards.
     */
    val vipLevel = MutableLiveData(DrawableIds.base_vip_level_1)

    val vipIcon = MutableLiveData(DrawableIds.mine_icon_vip_0)

    val copyIcon = MutableLiveData(DrawableIds.mine_icon_copy_0)

    val vipBg = MutableLiveData(DrawableIds.mine_bg_vip_0)

    val vipLine = MutableLiveData(MineIds.mine_vip_line_0)

    val vipVisible = MutableLiveData(false)

    val secondaryVisible = MutableLiveData(false)

    val goodsLiveData: MutableLiveData<GoodsModel> by lazy { MutableLiveData() }

    /**
     * Carries one-off events; vipDialogAction is its only writer here and sets it to 1.
     */
    val pagingState: EventLiveData<Int> by lazy { EventLiveData() }

    val textField = MutableLiveData<String>()

    val dndFlag = MutableLiveData<Boolean>()

    val errorText = MutableLiveData<String>()

    val actions = MineActions()

    /**
     * Used for user info and goods; the do-not-disturb request builds its own MineRepository
     * instead.
     */
    private val repository = MineRepository2()


    fun loadGoods() {
        // The repository posts results straight into goodsLiveData; this path posts nothing on
        // failure.
        repository.loadGoods(goodsLiveData)
    }

    fun loadMyInfo() {
        Logger.e("getMyInfo")
        repository.fetchUserInfo(object : LoginAwareCallback<UserInfo>() {
            override fun onStart() {}

            override fun onSuccess(data: UserInfo) {
                // The user is stored before it is posted, so observers that read UserInfoStore
                // after the update see the new user.
                UserInfoStore.saveUser(data)
                userInfo.postValue(data)
            }
        })
    }

    fun openVipRecharge() {
        ARouter.getInstance().build("/recharge/vip").navigation()
    }

    inner class MineActions {
        /**
         * Each action is a lambda property; invoking one navigates to its fixed route.
         */
        val settingsAction: () -> Unit = {
            ARouter.getInstance().build("/mine/setting").navigation()
        }

        val searchAction: () -> Unit = {
            ARouter.getInstance().build("/Search/Search").navigation()
        }

        val aboutAction: () -> Unit = {
            ARouter.getInstance().build("/mine/setting_about").navigation()
            Logger.i("打开关于Demo App")
        }

        /**
         * Reports mute or unmute with the application context, then sends the requested state; the
         * stored user changes only when the server replies through DndCallback.
         */
        val dndAction: (Boolean) -> Unit = { isMute ->
            val reporter = AnalyticsReporter
            val context = BaseApp.getApplication()
            if (isMute) {
                reporter.reportMute(context, "1")
            } else {
                reporter.reportUnmute(context, "1")
            }
            MineRepository().setDnd(isMute, DndCallback())
        }

        val profileAction: () -> Unit = {
            ARouter.getInstance().build("/mine/profile").navigation()
        }

        val vipDialogAction: () -> Unit = {
            pagingState.value = 1
        }

        val vipAction: () -> Unit = {
            this@MineViewModel.openVipRecharge()
        }

        val diamondsAction: () -> Unit = {
            ARouter.getInstance().build("/recharge/diamonds").navigation()
        }

        private inner class DndCallback : LoginAwareCallback<DndBean>() {
            override fun onStart() {
                // no-op
            }

            override fun onSuccess(data: DndBean) {
                // If no user is stored, the reply is dropped.
                val user = UserInfoStore.getCurrentUser()
                if (user != null) {
                    // The server's isDND value is stored, not the value the user requested.
                    user.isDND = data.isDND
                    UserInfoStore.saveUser(user)
                }
            }

        }
    }
}

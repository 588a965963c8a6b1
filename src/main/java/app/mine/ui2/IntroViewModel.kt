/*
 * Loads the user's introduction list through MineRepository and publishes it to holder.introList,
 * copying the first entry's text into introText. Both the success and failure paths end in
 * publishList, so the list gets a value once either one runs.
 */
package app.mine.ui2

import androidx.lifecycle.MutableLiveData
import app.callback.LoginAwareCallback
import app.data.store.UserInfoStore
import app.mine.data.MineRepository
import app.ui.base.BaseViewModel
import com.galretra.live.modulemine.bean.IntroductionBean
import androidx.databinding.ObservableField
import com.orhanobut.logger.Logger
import retrofit2.Call
import app.common.net.BaseResponse

class IntroViewModel : BaseViewModel() {

    val repository by lazy { MineRepository() }

    val holder by lazy { IntroListHolder() }

    val introText: ObservableField<String> = ObservableField()

    private fun publishList(list: List<IntroductionBean>?) {
        // A synthetic entry is prepended; for example, input [A, B] publishes [A', A, B], where A'
        // is a new bean with A's text and zeroed fields, so the first text appears twice.
        val combined = arrayListOf<IntroductionBean>()
        if (!list.isNullOrEmpty()) {
            val first = list[0].text
            introText.set(first)
            combined.add(IntroductionBean(0, 0, list[0].text, 0, 0, "", 0, 0))
            combined.addAll(list)
        } else {
            // For a null or empty list, the stored user's intro is used, or "" if there is no
            // user; introText keeps its previous value.
            val intro = UserInfoStore.getCurrentUser()?.intro ?: ""
            combined.add(IntroductionBean(0, 0, intro, 0, 0, "", 0, 0))
        }
        holder.introList.value = combined
    }

    fun fetchIntroduction() {
        repository.fetchIntroductions(
            object : LoginAwareCallback<List<IntroductionBean>>() {
                override fun onFailure(call: Call<BaseResponse<List<IntroductionBean>>>, t: Throwable) {
                    super.onFailure(call, t)
                    Logger.e("获取个人简介列表错误   " + t.message)
                    // Passing null sends a failure into the stored-profile fallback.
                    publishList(null)
                }
                override fun onStart() {}
                override fun onSuccess(data: List<IntroductionBean>) {
                    Logger.e("获取个人简介列表错误   " + data.size)
                    publishList(data)
                }
            }
        )
    }

    inner class IntroListHolder {
        val introList: MutableLiveData<List<IntroductionBean>> by lazy { MutableLiveData() }
    }
}

/*
 * Loads one page of diamond details from RechargeRepository and publishes the result: a success
 * posts the list to diamondList, and a failure posts 1 to loadingState2.
 */
package app.recharge.pay

import androidx.lifecycle.MutableLiveData
import app.callback.LoginAwareCallback
import app.recharge.RechargeRepository
import app.ui.base.BaseViewModel
import com.galretra.live.moduleRecharge.bean.DiamondsDetailsBean
import androidx.databinding.BaseObservable
import app.livedata.EventLiveData

class DiamondsViewModel: BaseViewModel() {

    val diamondList by lazy { MutableLiveData<List<DiamondsDetailsBean>>() }
    val loadingState2  by lazy { EventLiveData<Int>() }
    val state  by lazy { DiamondState() }


    fun loadPage(currentPage:Int){
        RechargeRepository.getDiamondsDetails(currentPage, object : LoginAwareCallback<List<DiamondsDetailsBean>>() {
            override fun onFailure() {
                loadingState2.postValue(1)
            }

            // postValue replaces the held list, so each loaded page overwrites the previous one
            // instead of being appended to it.
            override fun onSuccess(result: List<DiamondsDetailsBean>) {
                diamondList.postValue(result)
            }
        })

    }

    inner class DiamondState:BaseObservable(){
        val ready = false
    }
}

/*
 * Holds the login screen's state and starts its requests through LoginRepository. Observable
 * values are grouped in lazily created inner holders: stateHolder for action codes and the login
 * result, and counterHolder for the two counters. navigator exposes click lambdas that write to
 * those holders or start a login. The two code requests post actionState 1 or 2 on success or
 * empty data, and post the error text on failure. The three login methods share one throttle,
 * report an analytics code, set loading to true and then let the repository post the result and
 * clear loading.
 */
package login.viewmodel

import android.text.SpannableStringBuilder
import androidx.lifecycle.MutableLiveData
import app.callback.LoginAwareCallback
import app.common.net.BaseResponse
import app.dialog.AnalyticsReporter
import app.dialog.DateUtils
import app.livedata.EventLiveData
import app.ui.base.ActivityStack
import app.ui.base.BaseViewModel
import com.galretra.live.modulelogin.data.model.GoogleLoginModel
import com.galretra.live.modulelogin.data.model.LoginResultModel
import login.repository.LoginRepository
import retrofit2.Call

class LoginViewModel : BaseViewModel() {
    /**
     * Each holder is inner, so it can reach the ViewModel's members, and it is created on first
     * access.
     */
    val stateHolder: LoginUiState by lazy { LoginUiState() }

    val counterHolder: CounterUiState by lazy { CounterUiState() }

    val navigator: LoginNavigator by lazy { LoginNavigator() }

    val repository: LoginRepository by lazy { LoginRepository() }

    val loadingState3 = MutableLiveData<Boolean>()

    val enabledState = MutableLiveData<Boolean>()

    val errorState = MutableLiveData<String>()

    /**
     * One timestamp is shared by all three login entry points. Any accepted call blocks the others
     * for 500 units of DateUtils.now(). Example: accepted at 1000, a call at 1400 is
     * dropped (400 < 500) and one at 1500 passes.
     */
    private var lastClickTime: Long = 0
    private val throttleInterval: Int = 500

    /**
     * All three throttled login methods pass this value to the repository; it starts empty.
     */
    var areaCode: String = ""


    fun requestVerificationCode(phone: String) {
        // setValue must run on the main thread and marks loading before the request; the callbacks
        // clear it with postValue.
        loadingState.setValue(true)
        repository.loginWithFacebook(phone, loadingState, object :
            LoginAwareCallback<String>() {

            override fun onError(call: Call<BaseResponse<String>>, throwable: Throwable) {
                super.onError(call, throwable)
                // The throwable's message can be null, and that null is posted as it is.
                errorState.postValue(throwable.message)
                loadingState.postValue(false)
            }

            override fun onComplete() {
                loadingState.postValue(false)
            }

            override fun onEmptyData() {
                // An empty response is treated like success, so the screen still moves on with
                // code 1.
                super.onEmptyData()
                stateHolder.actionState.postValue(1)
            }

            override fun onSuccess(result: String) {
                stateHolder.actionState.postValue(1)
            }
        })
    }

    fun verifyCredentials(phone: String, code: String) {
        loadingState.setValue(true)
        repository.loginWithGoogle(phone, code, loadingState, object :
            LoginAwareCallback<String>() {

            override fun onError(call: Call<BaseResponse<String>>, throwable: Throwable) {
                super.onError(call, throwable)
                errorState.postValue(throwable.message)
                loadingState.postValue(false)
            }

            override fun onComplete() {
                loadingState.postValue(false)
            }

            override fun onEmptyData() {
                super.onEmptyData()
                // Code 2 lets actionState observers tell verification apart from the code request,
                // which posts 1.
                stateHolder.actionState.postValue(2)
            }

            override fun onSuccess(result: String) {
                stateHolder.actionState.postValue(2)
            }
        })
    }

    fun loginWithPhone(phone: String) {
        val currentTime = DateUtils.now()
        if (currentTime - lastClickTime < throttleInterval) {
            return
        }
        // The time is recorded before the request, so a failed login still blocks the next call
        // for the interval.
        lastClickTime = currentTime
        // "1" marks this route in analytics; the Google and token paths report "2" and "3".
        AnalyticsReporter.reportLogin(ActivityStack.getInstance().currentActivity(), "1")
        loadingState.setValue(true)
        // The repository posts the result to stateHolder.loginResult and sets loadingState to
        // false when the call completes.
        repository.loginWithPassword(loadingState, stateHolder.loginResult, areaCode, phone)
    }


    fun loginWithGoogleModel(model: GoogleLoginModel) {
        val currentTime = DateUtils.now()
        if (currentTime - lastClickTime < throttleInterval) {
            return
        }
        lastClickTime = currentTime
        AnalyticsReporter.reportLogin(ActivityStack.getInstance().currentActivity(), "2")
        loadingState.setValue(true)
        repository.loginWithGoogleAccount(loadingState, stateHolder.loginResult, areaCode, model)
    }

    fun submitFirebaseToken() {
        val currentTime = DateUtils.now()
        if (currentTime - lastClickTime < throttleInterval) {
            return
        }
        lastClickTime = currentTime
        AnalyticsReporter.reportLogin(ActivityStack.getInstance().currentActivity(), "3")
        loadingState.setValue(true)
        repository.submitUserInfo(areaCode, loadingState, stateHolder.loginResult)
    }

    inner class LoginNavigator {
        /**
         * Each action writes 1, so repeated taps post the same value again.
         */
        val firstAction = {
            counterHolder.firstCounter.setValue(1)
        }

        val secondAction = {
            counterHolder.secondCounter.setValue(1)
        }
        /**
         * Starting here still goes through submitFirebaseToken's shared throttle.
         */
        val loginAction = {
            submitFirebaseToken()
        }
    }

    inner class LoginUiState {
        /**
         * Holds 1 after a code request and 2 after verification.
         */
        val actionState = MutableLiveData<Int>()
        val errorMessage by lazy { MutableLiveData<String>() }
        val messageSpannable by lazy { MutableLiveData<SpannableStringBuilder>() }

        val loginResult by lazy { MutableLiveData<LoginResultModel>() }
    }

    inner class CounterUiState {
        val firstCounter: EventLiveData<Int> by lazy { EventLiveData<Int>() }
        val secondCounter: EventLiveData<Int> by lazy { EventLiveData<Int>() }
    }
}

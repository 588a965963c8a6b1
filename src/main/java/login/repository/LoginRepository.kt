/*
 * Sends login requests through the LoginApi service returned by NetworkClient, queuing each call
 * so it runs asynchronously. Each method builds its request either from a map with a "type" key or
 * from direct arguments. The first two methods pass responses to the caller's ApiObserver. The
 * other three use a LoginAwareCallback that posts the LoginResultModel to loginResult and sets
 * loading to false on completion. The class holds no state. When getService returns null, the safe
 * calls quietly skip the request; loginWithPassword throws instead.
 */
package login.repository

import android.util.ArrayMap
import androidx.lifecycle.MutableLiveData
import app.callback.LoginAwareCallback
import app.common.net.ApiObserver
import app.login.api.LoginApi
import app.network.NetworkClient
import com.galretra.live.modulelogin.data.model.GoogleLoginModel
import com.galretra.live.modulelogin.data.model.LoginResultModel
import androidx.collection.ArrayMap as a

class LoginRepository {

    fun loginWithFacebook(
        phone: String, loading: MutableLiveData<Boolean>, observer: ApiObserver<String>
    ) {
        // a is the androidx.collection ArrayMap alias; the map holds the type plus one token
        // field.
        val params = a<String, String>()
        params["type"] = "facebook"
        params["accessToken"] = phone
        NetworkClient.instance.getService(LoginApi::class.java)
            ?.bindVisitor(params)
            ?.enqueue(observer)
    }

    fun loginWithGoogle(
        phone: String, code: String, loading: MutableLiveData<Boolean>,
        observer: ApiObserver<String>
    ) {
        val params = a<String, String>()
        params["type"] = "google"
        params["googleId"] = phone
        params["token"] = code
        NetworkClient.instance.getService(LoginApi::class.java)
            ?.bindVisitor(params)
            ?.enqueue(observer)
    }

    fun loginWithPassword(
        loading: MutableLiveData<Boolean>,
        loginResult: MutableLiveData<LoginResultModel>, phone: String, password: String
    ) {
        // Unlike the other methods, a missing service throws here instead of silently sending
        // nothing.
        val api = NetworkClient.instance.getService(LoginApi::class.java)
            ?: throw NullPointerException()
        api.loginFacebook(phone, password, "facebook").enqueue(object : LoginAwareCallback<LoginResultModel>() {

            override fun onComplete() {
                // postValue works from any thread, so the callback thread does not matter here.
                loading.postValue(false)
            }

            override fun onSuccess(result: LoginResultModel) {
                loginResult.postValue(result)
            }
        })
    }

    fun loginWithGoogleAccount(
        loading: MutableLiveData<Boolean>,
        loginResult: MutableLiveData<LoginResultModel>, type: String, model: GoogleLoginModel
    ) {
        // This uses the register endpoint, passing type first and then eight fields copied from
        // the model.
        NetworkClient.instance
            .getService(LoginApi::class.java)
            ?.register(
                type, model.id, model.platform, model.token, model.nickname,
                model.gender, model.cover, model.birthday
            )
            ?.enqueue(object : LoginAwareCallback<LoginResultModel>() {

                override fun onComplete() {
                    loading.postValue(false)
                }

                override fun onSuccess(result: LoginResultModel) {
                    loginResult.postValue(result)
                }
            })
    }

    fun submitUserInfo(
        firebaseToken: String,
        loading: MutableLiveData<Boolean>, loginResult: MutableLiveData<LoginResultModel>
    ) {
        // The capacity of 1 is only a sizing hint; the map grows to hold both entries.
        val params = ArrayMap<String, String>(1)
        params["type"] = "information"
        params["firebaseToken"] = firebaseToken
        NetworkClient.instance
            .getService(LoginApi::class.java)
            ?.login(params)
            ?.enqueue(object : LoginAwareCallback<LoginResultModel>() {

                override fun onComplete() {
                    loading.postValue(false)
                }

                override fun onSuccess(result: LoginResultModel) {
                    loginResult.postValue(result)
                }
            })
    }
}

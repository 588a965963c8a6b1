package app.common.net

import app.network.ApiException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Retrofit callback that unwraps [BaseResponse]: result code 0 with data goes to onSuccess(data)
 * and onResult(data), then onSuccess(); any other code, an HTTP error or an empty body becomes an
 * [ApiException] passed to onFailure, which hands it to onError. onStart runs when the observer is
 * created, that is when the request is sent; onFinish and onComplete run once after every answer
 * and after a request that got none.
 */
abstract class ApiObserver<T> : Callback<BaseResponse<T>> {

    init {
        onStart()
    }

    open fun onStart() {}

    open fun onSuccess(data: T) {}

    open fun onResult(data: T) {}

    open fun onData(data: T) {}

    /** The data of a success, like onResult. */
    open fun onNext(data: T) {}

    open fun onFailure() {}

    open fun onSuccess() {}

    /** A success answer without data; onSuccess() follows. */
    open fun onEmptyData() {}

    open fun onError(call: Call<BaseResponse<T>>, throwable: Throwable) {
        onError()
    }

    open fun onError() {}

    open fun onFinish() {}

    open fun onComplete() {}

    /** A success whose body carries no data. */
    open fun onEmptySuccess() {}

    override fun onResponse(call: Call<BaseResponse<T>>, response: Response<BaseResponse<T>>) {
        val body = response.body()
        val data = body?.data
        when {
            body == null -> return onFailure(call, ApiException(response.code(), response.message()))
            body.code != BaseResponse.successCode -> return onFailure(call, ApiException(body.code, body.message))
            data == null -> {
                onEmptyData()
                onSuccess()
                onEmptySuccess()
            }
            else -> {
                onSuccess(data)
                onResult(data)
                onData(data)
                onNext(data)
                onSuccess()
            }
        }
        onFinish()
        onComplete()
    }

    override fun onFailure(call: Call<BaseResponse<T>>, t: Throwable) {
        onError(call, t)
        onFailure()
        onFinish()
        onComplete()
    }
}

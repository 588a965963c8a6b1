/*
 * Runs a user search through the network API and reports it through LiveData. The callback posts
 * the results and lowers the loading flag when a result arrives, or only lowers the flag on error.
 */
package g.p.search.repo

import androidx.lifecycle.MutableLiveData
import app.callback.LoginAwareCallback
import app.network.NetworkClient
import app.search.network.SearchApi
import com.galretra.chat.modulesearch.data.model.SearchUserInfo

class SearchRepository {
    fun search(
            keyword: String,
            results: MutableLiveData<List<SearchUserInfo>>,
            loading: MutableLiveData<Boolean>
    ) {
        // Throws NullPointerException if the client returns no service.
        val service = NetworkClient.instance.getService(SearchApi::class.java)!!
        // Runs asynchronously; the method returns before any answer.
        service.searchUsers(keyword)
                .enqueue(SearchObserver(results, loading))
    }

    class SearchObserver(
            private val results: MutableLiveData<List<SearchUserInfo>>,
            private val loading: MutableLiveData<Boolean>
    ) : LoginAwareCallback<List<SearchUserInfo>>() {

        override fun onResult(t: List<SearchUserInfo>) {
            // postValue works from any thread; results are posted before loading turns false.
            results.postValue(t)
            loading.postValue(false)
        }

        /**
         * Lowers the loading flag that the view model raised before the request, as onResult does.
         */
        override fun onError() {
            loading.postValue(false)
        }

    }
}

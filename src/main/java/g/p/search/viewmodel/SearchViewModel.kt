/*
 * View model for the user search screen. search posts the keyword, raises booleanEvent and passes
 * userList and booleanEvent to the repository, whose callback fills and lowers them.
 * SearchHandlers holds the retry and item-click actions for the layout. SearchInputState holds the
 * typed text as observable binding properties.
 */
package g.p.search.viewmodel

import androidx.databinding.BaseObservable
import androidx.lifecycle.MutableLiveData
import com.alibaba.android.arouter.launcher.ARouter
import app.dialog.AnalyticsReporter
import app.livedata.EventLiveData
import app.ui.base.BaseViewModel
import app.diamonds.BR
import g.p.search.repo.SearchRepository
import com.galretra.chat.modulesearch.data.model.SearchUserInfo
import com.galretra.live.base.base.BaseApp

class SearchViewModel : BaseViewModel() {

    /**
     * Created on first search.
     */
    private val searchRepository: SearchRepository by lazy {
        SearchRepository()
    }

    val handlers: SearchHandlers by lazy {
        SearchHandlers()
    }

    val userList: MutableLiveData<List<SearchUserInfo>> by lazy {
        MutableLiveData<List<SearchUserInfo>>()
    }

    val inputState: SearchInputState by lazy {
        SearchInputState()
    }

    val keyword: EventLiveData<String> by lazy {
        EventLiveData<String>()
    }

    /**
     * Raises booleanEvent before the request and hands it to the repository as the loading flag,
     * which the answer lowers.
     */
    fun search(word: String) {
        // postValue delivers the keyword later, while setValue raises the flag at once, so search
        // must be called on the main thread.
        keyword.postValue(word)
        booleanEvent.setValue(true)
        searchRepository.search(word, userList, booleanEvent)
    }

    inner class SearchHandlers {
        /**
         * Searches again with the text now in the input, which may differ from the last word
         * searched.
         */
        val onRetry: () -> Unit = {
            search(inputState.keyword)
        }
        /**
         * Reports the click first, then opens the details route with the user's uid and portrait.
         */
        val onItemClick: (model: SearchUserInfo) -> Unit = { model ->
            AnalyticsReporter.reportInformation(BaseApp.getApplication(),"10")
            ARouter.getInstance()
                    .build("/details/details")
                    .withInt("base_uid", model.uid)
                    .withString("key_user_small_photo", model.portrait)
                    .navigation()
        }
    }

    /**
     * Setting keyword also updates hasText, which notifies BR.hasText, so the clear control
     * tracks whether the text is empty.
     */
    inner class SearchInputState : BaseObservable() {
        var keyword = ""
            set(value) {
                field = value
                // For example, setting "" makes hasText false and setting "a" makes it true.
                hasText = value.isNotEmpty()
                notifyPropertyChanged(BR.keyword)
            }
        /**
         * Public, so it can also be set on its own, apart from keyword.
         */
        var hasText: Boolean = false
            set(value) {
                field = value
                notifyPropertyChanged(BR.hasText)
            }
    }
}

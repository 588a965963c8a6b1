/*
 * Drives a feedback chat screen by turning question taps, text submission and reset into
 * MessageHelper sends and MessageRepository requests. It publishes loaded history through
 * messages. A question with type -1 is not sent; it fires finished and questionContent events
 * instead.
 */
package app.chat.viewmodel

import androidx.lifecycle.MutableLiveData

import app.livedata.EventLiveData
import app.chat.message.MessageHelper
import app.message.repository.MessageRepository
import app.ui.base.BaseViewModel

import com.galretra.live.modulemessage.data.model.FeedBackQuestionModel

import app.log.Logger

import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message

/**
 * 反馈VM
 */
class FeedBackViewModel : BaseViewModel(){

    /** 数据加载仓库 */
    val repository by lazy { MessageRepository() }

    /** 消息列表数据  */
    val messages by lazy { MutableLiveData<List<Message>>() }

    val finished by lazy { EventLiveData<Boolean>() }

    val onQuestionClick = { item: FeedBackQuestionModel ->
        if (item.type == -1) {//type 为 -1 时不发送，只发出事件并带上内容
            finished.value = true
            questionContent.value = item.content
        } else {
            // A null content is sent as an empty string, and answers are requested by qid.
            MessageHelper.sendTextToSystem(item.content?:"")
            repository.loadAnswers(item.qid)
        }
        Unit
    }

    val onSubmit = {
        val text = inputText.value
        if (text.isNullOrEmpty()) {
            Logger.f("输入内容为空")
        } else {
            MessageHelper.sendTextToSystem(text ?: "")
            repository.submitFeedback(text?:"")
            // The field is cleared only after both the send and submit calls.
            inputText.value = ""
        }
        Unit
    }

    val onReset = {
        loading.value = false
        loadMessages(-1)
        Unit
    }

    fun loadMessages(create_time: Int) {
        repository.loadChatHistory(10000.toString(), create_time, object :
            RongIMClient.ResultCallback<List<Message>>() {
            override fun onError(errorCode: RongIMClient.ErrorCode?) {
                // Errors reach the UI only as stringEvent text, which is null when the code is
                // null.
                stringEvent.value = errorCode?.message
            }

            override fun onSuccess(message: List<Message>?) {
                Logger.f("获取的消息 ${message?.size}")
                message ?: return
                // A null or empty result leaves messages holding its previous value.
                if (message.isEmpty()) return
                message.forEach {
                    Logger.f("获取的消息 ${it.toString()}")
                }
                // The list is reversed before publishing, so the UI gets the opposite of the
                // repository's order.
                messages.value = message.reversed()
            }
        })
    }

    /** 清除历史消息  */
    fun clearHistory() {
        repository.loadQuestions()
    }

    /** 加载状态  */
    override val loading by lazy { EventLiveData<Boolean>() }

    /** 问题选项  */
    val questionContent by lazy { EventLiveData<String>() }

    /** 输入框  */
    val inputText by lazy { MutableLiveData<String>() }
}

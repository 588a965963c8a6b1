/*
 * Issues feedback and chat-history requests. Questions and answers fetched from FeedBackApi are
 * not returned to the caller. Instead, their callbacks hand them to MessageHelper: questions as
 * one list, and answers one call per item in response order.
 */
package app.message.repository

import app.callback.LoginAwareCallback
import app.chat.message.MessageHelper
import app.chat.message.RongManager
import app.message.api2.FeedBackApi
import app.network.NetworkClient
import com.galretra.live.modulemessage.data.model.FeedBackAnswerModel
import com.galretra.live.modulemessage.data.model.FeedBackQuestionModel
import com.orhanobut.logger.Logger
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message

class MessageRepository {
    /**
     * 消息列表
     */
    fun loadChatHistory(targetId: String, position: Int, callback: RongIMClient.ResultCallback<List<Message>>) {
        // Same request as ConversationRepository.loadMessages, but the target's unread status is
        // left as is.
        RongManager.instance.getHistoryMessages2(targetId, position, 10, callback)
    }

    /**
     * 加载反馈问题
     */
    fun loadQuestions() {
        val api = NetworkClient.instance.getService(FeedBackApi::class.java)!!
        api.getFeedBackQuestions().enqueue(QuestionsCallback())
    }

    /**
     * 加载反馈问题答案
     */
    fun loadAnswers(position: Int) {
        val api = NetworkClient.instance.getService(FeedBackApi::class.java)!!
        api.getFeedBackAnswers(position).enqueue(AnswersCallback())
    }


    /**
     * 提交反馈
     */
    fun submitFeedback(content: String) {
        val api = NetworkClient.instance.getService(FeedBackApi::class.java)!!
        // The fixed 10000 is sent as text, along with 0 and the user's content. The callback only
        // logs on completion.
        api.sendQuestion(10000.toString(), 0, content).enqueue(SubmitCallback())
    }

    class QuestionsCallback : LoginAwareCallback<ArrayList<FeedBackQuestionModel>>() {

        override fun onStart() {
        }

        override fun onSuccess(result: ArrayList<FeedBackQuestionModel>) {
            MessageHelper.sendFeedBackQuestion(result)
        }
    }

    class AnswersCallback : LoginAwareCallback<List<FeedBackAnswerModel>>() {

        override fun onStart() {
        }

        override fun onSuccess(result: List<FeedBackAnswerModel>) {
            // An empty response sends nothing.
            for (answer in result) {
                MessageHelper.sendFeedBackAnswer(answer)
            }
        }
    }

    class SubmitCallback : LoginAwareCallback<String>() {

        override fun onStart() {
        }

        override fun onComplete() {
            Logger.i("提交成功")
        }

        override fun onSuccess(result: String) {
        }
    }
}

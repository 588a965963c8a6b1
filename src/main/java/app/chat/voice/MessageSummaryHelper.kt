/*
 * Turns IM message content into a short display string for chat summaries. getMessageText maps
 * each known content type either to its own text or to a localized tag string from the app
 * instance. getConversationSummary adds one step for text messages first: a body that parses as a
 * SystemMessage is replaced by that object's content.
 */
package app.chat.voice

import app.im.rongyun.StringResources
import app.common.JsonUtils
import com.galretra.live.base.base.BaseApp
import com.galretra.live.modulemessage.rongyun.messageModel.CallVideoMessage
import com.galretra.live.modulemessage.rongyun.messageModel.GiftMessage
import com.galretra.live.modulemessage.rongyun.messageModel.SystemMessage
import com.galretra.live.modulemessage.rongyun.messageModel.SystemVoiceMessage
import com.galretra.live.modulemessage.rongyun.messageModel.TipsMessage
import com.galretra.live.modulemessage.rongyun.messageModel.VideoCallStatusMessage
import com.galretra.live.modulemessage.rongyun.messageModel.VideoMessage
import io.rong.imlib.model.MessageContent
import io.rong.message.ImageMessage
import io.rong.message.TextMessage
import io.rong.message.VoiceMessage

object MessageSummaryHelper {

    fun getMessageText(content: MessageContent?): String {
        // TextMessage and TipsMessage return their own content field. Null or unrecognised content
        // gives an empty string.
        return when (content) {
            is TextMessage -> content.content
            is VideoMessage -> BaseApp.instance.getString(StringResources.tag_video)
            is GiftMessage -> BaseApp.instance.getString(StringResources.tag_gift)
            is ImageMessage -> BaseApp.instance.getString(StringResources.tag_picture)

            is VoiceMessage,
            is SystemVoiceMessage -> BaseApp.instance.getString(StringResources.tag_voice)

            is CallVideoMessage,
            is VideoCallStatusMessage -> BaseApp.instance.getString(StringResources.tag_video_call)

            is TipsMessage -> content.content
            else -> ""
        }
    }

    /**
     * Example: a TextMessage whose body fromJson maps to a SystemMessage yields that
     * SystemMessage's content. An ImageMessage yields the picture tag.
     */
    fun getConversationSummary(content: MessageContent?): String? {
        if (content is TextMessage) {
            return getTextOrSystemContent(content)
        }
        return getMessageText(content)
    }

    fun getTextOrSystemContent(message: TextMessage): String? {
        val systemMessage = JsonUtils.fromJson(message.content, SystemMessage::class.java)
        // When fromJson yields null, the raw text body is returned unchanged.
        if (systemMessage != null) {
            return systemMessage.content
        }
        return message.content
    }
}

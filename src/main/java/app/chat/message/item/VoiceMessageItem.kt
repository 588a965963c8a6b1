/*
 * Renders a voice message row: each bind fills the time, send status and portrait and shows the
 * formatted duration. It then hands a playable URL and the play, animation and default views to
 * ChatMessageViews.bindVoicePlay. Remote URLs are routed through a local caching proxy from
 * ProxyServerHolder, and other URIs are passed on unchanged.
 */
package app.chat.message.item

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.im.rongyun.IdRes
import app.im.rongyun.LayoutRes
import app.chat.voice.ChatMessageViews
import app.dialog.DateUtils
import app.live.core.video.cache.CacheFileUtil
import app.live.core.video.cache.ProxyServerHolder
import com.opensource.svgaplayer.SVGAImageView
import com.drakeet.multitype.ItemViewDelegate
import com.orhanobut.logger.Logger
import io.rong.imlib.model.Message
import io.rong.message.VoiceMessage

class VoiceMessageItem(var senderName: String, var status: Int, var clickListener: ChatCallback) :
    ItemViewDelegate<Message, VoiceMessageItem.VoiceViewHolder>() {
    override fun onBindViewHolder(holder: VoiceViewHolder, data: Message) {
        ChatMessageViews.bindMessageTime(holder.timeStamp, adapter, data)
        ChatMessageViews.updateSendStatus(holder, data, clickListener)
        ChatMessageViews.bindHolderPortrait(holder, senderName, status)
        val content = data.content
        if (content is VoiceMessage) {
            holder.durationView.text = DateUtils.formatDuration(content.duration)
            val voiceUrl = content.uri.toString()
            Logger.i("获取的url : $voiceUrl")
            var proxyUrl: String? = voiceUrl
            // The prefix test matches both http and https; any other URI keeps its string form and
            // skips the proxy.
            if (voiceUrl.startsWith("http")) {
                // If getProxy returns null, proxyUrl becomes null; it reaches deleteCache as is
                // and bindVoicePlay as an empty string.
                val proxy = ProxyServerHolder.getProxy(holder.view.context)
                proxyUrl = proxy?.getProxyUrl(voiceUrl)
                // The cache entry for the proxy URL is deleted on every bind of a remote voice
                // message, before playback is bound.
                CacheFileUtil.deleteCache(proxyUrl)
            }
            ChatMessageViews.bindVoicePlay(
                holder.layout,
                proxyUrl?:"",
                holder.view.context,
                holder.durationView,
                holder.playView,
                true,
                holder.svgaView,
                holder.defaultView
            )
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): VoiceViewHolder {
        val itemView =
            LayoutInflater.from(context).inflate(LayoutRes.message_send_voice, parent, false)
        return VoiceViewHolder(itemView)
    }

    /**
     * Each view is found once per holder on first access and cast explicitly, so a layout ID that
     * points at another widget type throws at that access.
     */
    class VoiceViewHolder(view: View) : SendingMessageViewHolder(view) {

        val playView: ImageView by lazy {
            itemView.findViewById(IdRes.message_voice_play) as ImageView
        }

        val durationView: TextView by lazy {
            itemView.findViewById(IdRes.message_tv_duration) as TextView
        }

        val layout: LinearLayout by lazy {
            itemView.findViewById(IdRes.ll_layout) as LinearLayout
        }

        val svgaView: SVGAImageView by lazy {
            itemView.findViewById(IdRes.message_iv_svga) as SVGAImageView
        }

        val defaultView: ImageView by lazy {
            itemView.findViewById(IdRes.message_iv_default) as ImageView
        }
    }
}

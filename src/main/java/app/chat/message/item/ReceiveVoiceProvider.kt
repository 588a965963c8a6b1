/*
 * Renders an incoming voice message as a playable row. onBindViewHolder binds the time stamp and
 * avatar. It then reads the duration and audio address from either a VoiceMessage (its uri) or a
 * SystemVoiceMessage (its remoteUrl), and any other content returns before playback is wired.
 * Addresses starting with http are rewritten to a proxy URL and handed to CacheFileUtil. The
 * resulting address, duration view, play icon and animation views then go together to
 * ChatMessageViews.bindVoicePlay.
 */
package app.chat.message.item

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.chat.voice.ChatMessageViews
import app.dialog.DateUtils
import app.im.rongyun.IdRes
import app.im.rongyun.LayoutRes
import app.live.core.video.cache.CacheFileUtil
import app.live.core.video.cache.ProxyServerHolder
import com.opensource.svgaplayer.SVGAImageView
import com.galretra.live.modulemessage.rongyun.messageModel.SystemVoiceMessage
import com.drakeet.multitype.ItemViewDelegate
import com.orhanobut.logger.Logger
import io.rong.imlib.model.Message
import io.rong.message.VoiceMessage

class ReceiveVoiceProvider(
    private var conversationType: Int,
    private var targetId: String,
    private var callback: ChatCallback
): ItemViewDelegate<Message, ReceiveVoiceProvider.VoiceMessageHolder>(){

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup
    ): VoiceMessageHolder {
        val view = LayoutInflater.from(context)
            .inflate(LayoutRes.message_receive_voice, parent, false)
        return VoiceMessageHolder(view)
    }

    override fun onBindViewHolder(holder: VoiceMessageHolder, item: Message) {
        //集中声音地址
        var url: String?
        ChatMessageViews.bindMessageTime(holder.timeStamp, adapter, item)
        ChatMessageViews.bindAvatar(
            conversationType,
            targetId,
            holder.portrait,
            adapter,
            item,
            callback
        )
        // The content is read once, so the is checks below smart-cast the same value to each
        // message type.
        val content = item.content
        if (content is VoiceMessage) {
            // The duration is formatted for display before any address handling starts.
            holder.durationText.text = DateUtils.formatDuration(content.duration)
            url = content.uri.toString()
            Logger.i("获取的url : $url")

            // startsWith("http") matches both http and https addresses. For example, a remote
            // https address is replaced by the proxy's address for it, while a file address skips
            // the proxy and is played as read.
            if (url.startsWith("http")) {
                val proxy = ProxyServerHolder.getProxy(holder.view.context!!)
                // Because of proxy?., a null proxy turns url into null here, and bindVoicePlay
                // then receives an empty string.
                url = proxy?.getProxyUrl(url)
                // The proxied address, not the original one, is what gets cached.
                CacheFileUtil.cacheUrl(url)
            }
        } else if (content is SystemVoiceMessage) {
            holder.durationText.text = DateUtils.formatDuration(content.duration)
            // SystemVoiceMessage carries its address in remoteUrl, and the same proxy and cache
            // steps follow.
            url = content.remoteUrl
            Logger.i("获取的url : $url")

            if (url.startsWith("http")) {
                val proxy = ProxyServerHolder.getProxy(holder.view.context!!)
                url = proxy?.getProxyUrl(url)
                CacheFileUtil.cacheUrl(url)
            }
        } else {
            // Returning here skips bindVoicePlay, so no playback is set up for other content
            // types.
            return
        }
        // This runs after either branch, and url ?: "" turns a null address into an empty string.
        ChatMessageViews.bindVoicePlay(
            holder.layoutContainer,
            url ?: "",
            holder.view.context,
            holder.durationText,
            holder.playIcon,false,
            holder.svgaImage,
            holder.defaultImage
        )

    }

    class VoiceMessageHolder(view: View) : MessageViewHolder(view) {
        /**
         * These five views are looked up lazily, once per holder.
         */
        val playIcon: ImageView by lazy {
            itemView.findViewById<ImageView>(IdRes.message_voice_play)
        }
        val durationText: TextView by lazy {
            itemView.findViewById<TextView>(IdRes.message_tv_duration)
        }
        val layoutContainer: LinearLayout by lazy {
            itemView.findViewById<LinearLayout>(IdRes.ll_layout)
        }
        val svgaImage: SVGAImageView by lazy {
            itemView.findViewById<SVGAImageView>(IdRes.message_iv_svga)
        }
        val defaultImage: ImageView by lazy {
            itemView.findViewById<ImageView>(IdRes.message_iv_default)
        }
    }
}

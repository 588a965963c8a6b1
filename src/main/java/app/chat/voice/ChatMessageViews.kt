/*
 * Binds the avatar, portrait frame, send-status icon, timestamp and voice-playback views of chat
 * message rows, along with the click and attach listeners those bindings install. For send status,
 * the current attach listener is stored in itemView.tag, so updateSendStatus always reads the tag
 * to remove the old listener before replacing or clearing it. For voice, bindVoicePlay gives each
 * bind a fresh shared boolean flag. VoicePlayClickListener either stops playback through
 * AudioSession or starts it with a VoicePlayerCallback. That callback swaps the static image for
 * an SVGA animation while playing, and calls resetVoiceView when playback stops or completes.
 */
package app.chat.voice

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import app.im.rongyun.AnimRes
import app.im.rongyun.DrawableRes
import app.im.rongyun.StringResources
import app.chat.message.item.ChatCallback
import app.chat.message.item.SendingMessageViewHolder
import app.dialog.DateUtils
import app.dialog.ImageLoader
import app.dialog.launchOnMain
import app.res.AudioCallback
import app.res.AudioSession
import app.util.toastContextRes
import com.opensource.svgaplayer.SVGAImageView
import com.drakeet.multitype.MultiTypeAdapter
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.orhanobut.logger.Logger
import io.rong.imlib.model.Message
import kotlin.jvm.internal.Ref

/**
 * Small binding helpers shared by chat message view holders.
 */
object ChatMessageViews {

    fun bindAvatar(
        type: Int,
        url: String?,
        imageView: ImageView,
        adapter: MultiTypeAdapter,
        item: Message,
        callback: ChatCallback?,
    ) {
        // Two special sender types get a fixed built-in icon and no click handling
        imageView.setOnClickListener(null)
        // Click state is cleared first because the same ImageView may be rebound. Without this, a
        // view that earlier got a click listener would keep it after being bound to type 9999 or
        // 10000.
        imageView.isClickable = false
        when (type) {
            9999 -> {
                ImageLoader.loadResourceImage(imageView.context, imageView, DrawableRes.base_icon_logo)
            }

            10000 -> {
                ImageLoader.loadResourceImage(imageView.context, imageView, DrawableRes.base_icon_msg)
            }

            else -> {
                // Every other type loads the URL over a placeholder. Setting a listener makes the
                // view clickable again, and a click calls callback.onRecordStop.
                ImageLoader.loadUrlWithPlaceholder(imageView.context, imageView, url, DrawableRes.base_icon_default_woman)
                imageView.setOnClickListener(
                    ResendCallbackClickListener(
                        callback
                    )
                )
            }
        }
    }

    fun bindHolderPortrait(holder: SendingMessageViewHolder, url: String?, frameRes: Int) {
        ImageLoader.loadUrlWithPlaceholder(holder.portrait.context, holder.portrait, url, DrawableRes.base_icon_default_man)
        // A frameRes of 0 is not a valid Android resource id, so it means no frame and the
        // foreground overlay is hidden.
        if (frameRes == 0) {
            holder.foreground.visibility = View.GONE
            return
        }
        holder.foreground.visibility = View.VISIBLE
        holder.foreground.setImageResource(frameRes)
    }

    fun updateSendStatus(holder: SendingMessageViewHolder, item: Message, callback: ChatCallback) {
        when (item.sentStatus) {
            Message.SentStatus.SENDING -> {
                holder.sendingIcon.visibility = View.VISIBLE
                holder.sendingIcon.setImageResource(DrawableRes.message_send_ing)
                // Any listener left by an earlier SENDING bind is removed first, so repeated binds
                // do not stack several listeners that each start the rotation.
                if (holder.itemView.tag != null) {
                    holder.itemView.removeOnAttachStateChangeListener(holder.itemView.tag as View.OnAttachStateChangeListener)
                }
                // The rotation starts from the attach callback, so it begins the next time the row
                // is attached to a window.
                val listener = AttachRotationListener(holder)
                holder.itemView.addOnAttachStateChangeListener(listener)
                holder.itemView.tag = listener
            }

            Message.SentStatus.SENT -> {
                holder.sendingIcon.visibility = View.GONE
                // Clearing the animation stops the spinner, and dropping the tag listener keeps it
                // from restarting on a later attach.
                holder.sendingIcon.animation = null
                (holder.itemView.tag as? View.OnAttachStateChangeListener)?.let { holder.itemView.removeOnAttachStateChangeListener(it) }
                holder.itemView.tag = null
            }

            Message.SentStatus.FAILED -> {
                holder.sendingIcon.visibility = View.VISIBLE
                holder.sendingIcon.setImageResource(DrawableRes.message_send_error)
                holder.sendingIcon.animation = null
                (holder.itemView.tag as? View.OnAttachStateChangeListener)?.let { holder.itemView.removeOnAttachStateChangeListener(it) }
                holder.itemView.tag = null
                // On a failed send, tapping the error icon hands the same message to
                // callback.onMessageSent. Statuses other than these three leave the views as they
                // were.
                holder.sendingIcon.setOnClickListener(FailedResendClickListener(callback, item))
            }

            else -> {
            }
        }
    }

    fun bindMessageTime(view: TextView, adapter: MultiTypeAdapter, item: Message) {
        // The item list is copied once, and the neighbour is read from that copy.
        val items = adapter.items.toList()
        val position = adapter.items.indexOf(item)
        var isVisible = false
        // The time is shown for the first item or after a gap of more than three minutes
        if (position == 0) {
            view.text = DateUtils.formatTime(item.sentTime)
            isVisible = true
        } else {
            // If the item above is not a Message, the time stays hidden. Example: a previous send
            // at 10:00:00 and this one at 10:03:01 differ by 181,000 ms, which is more than
            // 180,000, so the time is shown. At exactly 10:03:00 it is hidden.
            if (items[position - 1] is Message) {
                if (item.sentTime - (items[position - 1] as Message).sentTime > 3 * 60 * 1000) {
                    view.text = DateUtils.formatTime(item.sentTime)
                    isVisible = true
                }
            }
        }
        view.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun bindVoicePlay(
        view: View,
        voice: String,
        context: Context,
        time: TextView,
        icon: ImageView,
        isSend: Boolean,
        relSvg: SVGAImageView,
        relImg: ImageView,
    ) {
        // The flag is a mutable holder shared by the click listener and its player callback, so a
        // later click sees what onPlayStart or a stop wrote.
        val isPlaying = Ref.BooleanRef()
        isPlaying.element = false
        view.setOnClickListener(
            VoicePlayClickListener(
                voice,
                context,
                isPlaying,
                icon,
                isSend,
                relImg,
                relSvg,
                time
            )
        )
    }

    /**
     * 重置语音的样式与动画
     */
    fun resetVoiceView(
        icon: ImageView,
        isSend: Boolean,
        relImg: ImageView,
        relSvg: SVGAImageView
    ) {
        relSvg.pauseAnimation()
        relSvg.visibility = View.GONE
        relImg.visibility = View.VISIBLE

        // The play icon is restored to match the message direction; the stop icons are set in
        // onPlayStart.
        if (isSend) {
            icon.setImageResource(DrawableRes.message_icon_send_play)
        } else {
            icon.setImageResource(DrawableRes.message_icon_record_play)
        }
    }

    /**
     * With a null callback, the click does nothing.
     */
    class FailedResendClickListener(
        private val callback: ChatCallback?,
        private val item: Message,
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            callback?.onMessageSent(item)
        }
    }

    class AttachRotationListener(private val holder: SendingMessageViewHolder) :
        View.OnAttachStateChangeListener {
        /**
         * A new rotation animation is loaded and started on every attach. Detaching does nothing
         * here.
         */
        override fun onViewAttachedToWindow(v: View) {
            val context = holder.view.context
            val rotate = AnimationUtils.loadAnimation(context, AnimRes.base_anim_rotation)
            holder.sendingIcon.startAnimation(rotate)
        }

        override fun onViewDetachedFromWindow(v: View) {

        }
    }

    class ResendCallbackClickListener(private val callback: ChatCallback?) : View.OnClickListener {
        override fun onClick(v: View) {
            callback?.onRecordStop()
        }
    }

    class VoicePlayClickListener(
        private val voice: String,
        private val context: Context,
        private val isPlaying: Ref.BooleanRef,
        private val icon: ImageView,
        private val isSend: Boolean,
        private val relImg: ImageView,
        private val relSvg: SVGAImageView,
        private val time: TextView,
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            // An empty voice string only shows the error toast; playback state is left unchanged.
            if (voice.isEmpty()) {
                context.toastContextRes(StringResources.error_data)
                return
            }
            // While the flag is set, a click stops playback and resets the view right away.
            // Otherwise playback starts, and the flag becomes true only when onPlayStart fires.
            if (isPlaying.element) {
                AudioSession.getInstance().stopPlaying()
                resetVoiceView(icon, isSend, relImg, relSvg)
                isPlaying.element = false
            } else {
                AudioSession.getInstance()
                    .play(context, Uri.parse(voice), VoicePlayerCallback(this))
            }
        }

        /**
         * 语音播放监听返回
         */
        inner class VoicePlayerCallback(private val listener: VoicePlayClickListener) :
            AudioCallback {

            /**
             * elapsedSeconds receives the total duration in whole seconds from onProgress. It is
             * what the time label shows after playback stops or completes.
             */
            var elapsedSeconds = 0
                private set
            /**
             * remainingSeconds starts at 1, so isPlaying() reports true before the first progress
             * report arrives.
             */
            var remainingSeconds = 1
                private set

            override fun onPlayStart(uri: Uri) {
                listener.isPlaying.element = true
                // Sent and received messages each get their own stop icon and SVGA asset.
                val gifUrl: String = if (listener.isSend) {
                    listener.icon.setImageResource(DrawableRes.message_icon_send_stop)
                    "message_voice_white.svga"
                } else {
                    listener.icon.setImageResource(DrawableRes.message_icon_record_stop)
                    "message_voice_red.svga"
                }

                listener.relImg.visibility = View.GONE
                listener.relSvg.visibility = View.VISIBLE

                // The animation starts only once the asset finishes parsing in
                // SvgaLoadCallback.onComplete. If parsing fails, only a log line is written.
                val parser = SVGAParser(listener.context)
                parser.decodeFromAssets(gifUrl, SvgaLoadCallback())
            }

            override fun onProgress(uri: Uri?, totalDuration: Int, currentPosition: Int) {
                Logger.i("播放时间：  duration=" + totalDuration + "    currentPosition =" + currentPosition + " ")
                // Integer division truncates. Example: totalDuration 12500 and currentPosition
                // 4200 give elapsedSeconds 12 and remainingSeconds 8.
                elapsedSeconds = totalDuration / 1000
                remainingSeconds = (totalDuration - currentPosition) / 1000
                launchOnMain { listener.time.text = DateUtils.formatDuration(remainingSeconds) }
            }

            override fun onPlayStopped(uri: Uri) {
                resetVoiceView(
                    listener.icon,
                    listener.isSend,
                    listener.relImg,
                    listener.relSvg
                )
                listener.isPlaying.element = false
                launchOnMain {
                    listener.time.text = DateUtils.formatDuration(elapsedSeconds)
                }
            }

            override fun onPlayCompleted(uri: Uri) {
                resetVoiceView(
                    listener.icon,
                    listener.isSend,
                    listener.relImg,
                    listener.relSvg
                )
                listener.isPlaying.element = false
                // Unlike onProgress and onPlayStopped, this label update is made directly rather
                // than through launchOnMain.
                listener.time.text = DateUtils.formatDuration(elapsedSeconds)
            }

            override fun isPlaying(): Boolean {
                // Once a progress report leaves under one whole second to play, for example 12500
                // minus 11800, remainingSeconds is 0 and this returns false.
                return remainingSeconds > 0
            }

            override fun onError() {
                listener.context.toastContextRes(StringResources.error_data)
            }

            inner class SvgaLoadCallback : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    Logger.i("SVGAParser   加载成功")
                    val drawable = com.opensource.svgaplayer.SVGADrawable(videoItem)
                    listener.relSvg.setImageDrawable(drawable)
                    listener.relSvg.startAnimation()
                }

                override fun onError() {
                    Logger.i("SVGAParser    加载失败")
                }
            }
        }
    }
}

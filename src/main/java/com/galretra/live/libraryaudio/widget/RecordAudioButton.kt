/*
 * Image button that maps press-and-hold to recording callbacks. A press starts, moving outside the
 * allowed area cancels, moving back resumes, and a release or a system cancel finishes. Events go
 * to the single listener set through setOnVoiceButtonCallBack. With no listener, these touches are
 * still consumed.
 */
package com.galretra.live.libraryaudio.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView

class RecordAudioButton : AppCompatImageView {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private var voiceButtonCallBack: VoiceButtonCallBack? = null

    // Outside means left or right of the view, or more than 40px above its top edge
    private fun isTouchOutside(view: View, event: MotionEvent): Boolean {
        val iconLocation = IntArray(2)
        view.getLocationOnScreen(iconLocation)

        val rawX = event.rawX
        val rawY = event.rawY

        // For a view at screen x 100, width 80 and top y 500, a touch at y 470 is inside and one
        // at y 450 is outside. A touch below the view is never outside.
        return rawX < iconLocation[0] ||
                rawX > iconLocation[0] + view.width ||
                rawY < iconLocation[1] - 40
    }

    /**
     * Returning true on DOWN keeps the MOVE and UP events coming. Cancel or resume fires on every
     * move event, not only when the finger crosses the edge.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                voiceButtonCallBack?.onRecordStart()
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                if (isTouchOutside(this, event)) {
                    voiceButtonCallBack?.onRecordCancel()
                } else {
                    voiceButtonCallBack?.onRecordResume()
                }
                return true
            }
            MotionEvent.ACTION_UP -> {
                voiceButtonCallBack?.onRecordFinish()
                return true
            }
            MotionEvent.ACTION_CANCEL -> {
                // Reports finish, so the listener cannot tell a system cancel from a release.
                voiceButtonCallBack?.onRecordFinish()
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    fun setOnVoiceButtonCallBack(listener: VoiceButtonCallBack?) {
        this.voiceButtonCallBack = listener
    }

    interface VoiceButtonCallBack {
        fun onRecordStart()
        fun onRecordResume()
        fun onRecordFinish()
        fun onRecordCancel()
    }
}

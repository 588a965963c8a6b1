/*
 * Shows a hold-to-record voice button and passes recording events on to the hosting activity.
 * onAttach takes the host, which supplies the output directory and the listener. onCreateView
 * finds the views and calls setupRecorder, which configures the shared AudioEngine and wires the
 * button gestures to it. It then registers an engine listener that updates the status text and
 * forwards each event to the host. onDestroyView removes that listener and drops the callback, so
 * engine events stop reaching this fragment.
 */
package app.res.record

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.res.AudioEngine
import app.res.AudioRecordListener
import app.res.AudioSession
import app.res.LayoutIds
import app.res.StringIds
import app.res.ViewIds
import com.opensource.svgaplayer.SVGAImageView
import com.galretra.live.libraryaudio.widget.RecordAudioButton
import java.io.File

class AudioRecordFragment : Fragment() {
    /**
     * Set in onAttach and cleared in onDetach; setupRecorder relies on it being non-null.
     */
    private var host: AudioFragmentHost? = null
    private var svgaImage: SVGAImageView? = null
    private var recordButton: RecordAudioButton? = null
    private var record_tv: TextView? = null
    /**
     * The host's listener, copied in setupRecorder and nulled in onDestroyView, so forwarding
     * stops once the view is gone.
     */
    private var callback: AudioRecordListener? = null

    interface AudioFragmentHost {
        val recordDir: File
        val recordCallback: AudioRecordListener
    }

    companion object {
        fun newInstance(): AudioRecordFragment = AudioRecordFragment()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching to any context that is not an AudioFragmentHost fails at once with a
        // RuntimeException.
        if (context is AudioFragmentHost) {
            this.host = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val v: View = inflater.inflate(LayoutIds.audio_fragment, container, false)
        // Nullable casts: a missing view gives null here, and later code guards every use with ?.
        // or a null check.
        svgaImage = v.findViewById(ViewIds.image_svga) as SVGAImageView?
        recordButton = v.findViewById(ViewIds.message_iv_record) as RecordAudioButton?
        record_tv = v.findViewById(ViewIds.tv_rc_status) as TextView?
        setupRecorder()
        // setupRecorder has already run, so the engine is configured before the view is shown.
        return v
    }

    override fun onDestroyView() {
        // The engine comes from the application context and can outlive this view, so its listener
        // is detached here to stop callbacks into destroyed views.
        AudioEngine.getInstance(requireContext().getApplicationContext())
            .setRecordListener(null)
        callback = null
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        this.host = null
    }

    private fun setupRecorder() {
        // Safe to force-unwrap only because onCreateView, the sole caller, always runs after
        // onAttach has set host.
        val recordDir = host!!.recordDir
        if (!recordDir.exists()) recordDir.mkdirs()

        // Directory and maximum duration are pushed to the engine again each time the view is
        // created.
        AudioEngine.getInstance(requireContext().getApplicationContext())
            .setRecordDir(recordDir.absolutePath)
        AudioEngine.getInstance(requireContext().getApplicationContext())
            .setMaxDuration(60)

        if (recordButton != null) {
            //设置录音过程的监听
            this.recordButton!!.setOnVoiceButtonCallBack(object :
                RecordAudioButton.VoiceButtonCallBack {
                // The animation is restarted from frame 0 before the engine and AudioSession
                // start.
                override fun onRecordStart() {
                    svgaImage?.setVisibility(View.VISIBLE)
                    svgaImage?.stepToFrame(0, true)
                    AudioEngine.getInstance(requireContext().getApplicationContext())
                        .startRecord()
                    AudioSession.getInstance()
                        .start()
                }

                // Resume only touches the engine and leaves the animation as it is.
                override fun onRecordResume() {
                    AudioEngine.getInstance(requireContext().getApplicationContext())
                        .resumeRecord()
                }

                // Finish and cancel both hide the animation; they differ only in the engine call
                // made.
                override fun onRecordFinish() {
                    svgaImage?.stopAnimation()
                    svgaImage?.setVisibility(View.GONE)
                    AudioEngine.getInstance(requireContext().getApplicationContext())
                        .finishRecord()
                }

                override fun onRecordCancel() {
                    svgaImage?.stopAnimation()
                    svgaImage?.setVisibility(View.GONE)
                    AudioEngine.getInstance(requireContext().getApplicationContext())
                        .cancelRecord()
                }
            })
        }

        // Captured once per view. The engine listener reads this field on each event, so nulling
        // it silences forwarding without unregistering.
        callback = host!!.recordCallback
        AudioEngine.getInstance(requireContext().getApplicationContext())
            .setRecordListener(object : AudioRecordListener {
                override fun onRecordStart() {
                    if (callback != null) callback!!.onRecordStart()
                }

                override fun onRecordLoosenToCancel() {
                    // Each state event shows its own status string before it is forwarded;
                    // onRecordReset clears the text.
                    record_tv?.setText(StringIds.community_chat_list_loosen_cancel_send)
                    if (callback != null) callback!!.onRecordLoosenToCancel()
                }

                override fun onRecordRemoveAboveToCancel() {
                    record_tv?.setText(StringIds.community_chat_list_remove_above_cancel_send)
                    if (callback != null) callback!!.onRecordRemoveAboveToCancel()
                }

                override fun onRecordReset() {
                    record_tv?.setText("")
                    if (callback != null) callback!!.onRecordReset()
                }

                // Completion, end and tick events are forwarded without changing the status text.
                override fun onRecordComplete(uri: Uri?, duration: Int) {
                    if (callback != null) callback!!.onRecordComplete(uri, duration)
                }

                override fun onRecordRemoveAbove(duration: Int) {
                    // Shows the same text as onRecordRemoveAboveToCancel, and the duration is
                    // passed to the host.
                    record_tv?.setText(StringIds.community_chat_list_remove_above_cancel_send)
                    if (callback != null) callback!!.onRecordRemoveAbove(duration)
                }

                override fun onRecordEnd() {
                    if (callback != null) callback!!.onRecordEnd()
                }

                override fun onRecordShort() {
                    record_tv?.setText(StringIds.community_chat_list_rec_voice_short)
                    if (callback != null) callback!!.onRecordShort()
                }

                override fun onRecordTick(duration: Int) {
                    if (callback != null) callback!!.onRecordTick(duration)
                }
            })
    }
}

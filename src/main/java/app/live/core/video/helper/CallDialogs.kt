/*
 * Shows the call screen's modal dialogs through CommonDialog.CommonBuilder. One kind is an alert
 * with a single OK button; the other is a confirm dialog with cancel and confirm buttons.
 * showMessage and showHangUp wrap these two: the confirm press either finishes the activity or
 * calls action with the stored uid and code. Each entry point returns at once when the activity is
 * finishing.
 */
package app.live.core.video.helper

import android.app.Activity
import android.view.View
import app.dialog2.CommonDialog
import app.listener.ClickCallback
import com.galretra.live.jeruklive.R

/**
 * 通话页面的对话框：挂断确认、提示信息。
 * Built on CommonDialog's common builder; every button dismisses its dialog.
 */
object CallDialogs {

    interface OnConfirmListener {
        fun onConfirm()
    }

    /** 提示信息，确认后回调 */
    @JvmStatic
    fun showAlert(activity: Activity, text: String, listener: OnConfirmListener?) {
        // A finishing activity gets no dialog, and then the listener is never called.
        if (activity.isFinishing) return
        CommonDialog.CommonBuilder(activity)
            .setMessage(text)
            .setConfirm(activity.getString(R.string.video_ok), object : ClickCallback {
                override fun onClick(view: View): Boolean {
                    listener?.onConfirm()
                    return true
                }
            })
            .setCancelable2(false)
            .show()
    }

    /** 提示信息：通话已结束，确认后关闭页面 */
    @JvmStatic
    fun showMessage(activity: Activity, text: String) {
        // The activity is finished only on OK, so the call screen stays up until the user answers
        // the message.
        showAlert(activity, text, object : OnConfirmListener {
            override fun onConfirm() {
                activity.finish()
            }
        })
    }

    /** 挂断确认：确认后以 (uid, code) 调用 action */
    @JvmStatic
    fun showHangUp(activity: Activity, text: String, uid: Int, code: Int, action: ((Int, Int) -> Unit)?) {
        showConfirm(activity, text, object : ClickCallback {
            override fun onClick(view: View): Boolean {
                action?.invoke(uid, code)
                return true
            }
        })
    }

    /**
     * Second name for showHangUp; both run the same code.
     */
    @JvmStatic
    fun showConfirm(activity: Activity, text: String, uid: Int, code: Int, action: ((Int, Int) -> Unit)?) =
        showHangUp(activity, text, uid, code, action)

    /** 确认/取消对话框 */
    @JvmStatic
    fun showConfirm(activity: Activity, text: String, onConfirm: ClickCallback) {
        if (activity.isFinishing) return
        CommonDialog.CommonBuilder(activity)
            .setMessage(text)
            .setCancel(activity.getString(R.string.video_cancel))
            .setConfirm(activity.getString(R.string.video_confirm), onConfirm)
            .show()
    }
}

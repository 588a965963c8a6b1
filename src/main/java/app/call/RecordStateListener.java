/*
 * Reports whether recording is active and receives a cancel notification.
 */
package app.call;

public interface RecordStateListener {
    boolean isRecording();

    void onCancel();
}

/*
 * Implements RecordStateListener inertly: it never reports recording and ignores cancel
 * notifications.
 */
package app.stub;

import app.call.RecordStateListener;

public final class NoopRecordListener implements RecordStateListener {
    @Override
    public boolean isRecording() {
        return false;
    }

    @Override
    public void onCancel() {
    }
}

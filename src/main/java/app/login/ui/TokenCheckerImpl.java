/*
 * Backs RecordStateListener with session state: cancelling clears the session, and recording is
 * reported whenever the stored "sp_token" string is non-empty.
 */
package app.login.ui;

import app.call.RecordStateListener;
import app.common.KvStore;
import app.login.session.SessionManager;

public final class TokenCheckerImpl implements RecordStateListener {

  @Override public void onCancel() {
    SessionManager.clearSession();
  }

  @Override public boolean isRecording() {
    return KvStore.INSTANCE.getString("sp_token").length() > 0;
  }
}

/*
 * Click callback for the more dialog's cancel button; it does no work and returns true.
 */
package app.dialog;

import android.view.View;

import app.listener.ClickCallback;

import org.jetbrains.annotations.NotNull;

public final class CancelClickListener implements ClickCallback {
   @Override
   public boolean onClick(@NotNull View v) {
      return true;
   }
}

/*
 * Click callback for the report dialog's cancel button; it does no work and returns true.
 */
package app.dialog;

import android.view.View;

import app.listener.ClickCallback;

import org.jetbrains.annotations.NotNull;

public final class CancelReportClickListener implements ClickCallback {

   @Override
   public boolean onClick(@NotNull View v) {
      return true;
   }
}

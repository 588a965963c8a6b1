/*
 * Report button callback for the more dialog. It stores a context and the caller's callback, and
 * opens the report dialog with both when clicked.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import app.listener.ClickCallback;

import org.jetbrains.annotations.NotNull;

public final class ReportClickListener implements ClickCallback {
   @NotNull
   public final Context context;
   @NotNull
   public final ClickCallback clickCallback;

   @Override
   public boolean onClick(@NotNull View v) {
      // The callback is forwarded untouched and bound to the report dialog's confirm button.
      DialogHelper.INSTANCE.showReportDialog(this.context, this.clickCallback);
      return true;
   }

   public ReportClickListener(@NotNull Context context, @NotNull ClickCallback clickCallback) {
      this.context = context;
      this.clickCallback = clickCallback;
   }
}

/*
 * Click callback for the rating dialog's rate button. It toasts the rating prompt string on
 * whichever activity ActivityStack reports as current, and returns true.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;

import app.base.binding.StringResources;
import app.ui.base.ActivityStack;
import app.util.ToastKt;

import app.listener.ClickCallback;

import org.jetbrains.annotations.NotNull;

public final class RateClickListener implements ClickCallback {
   @Override
   public boolean onClick(@NotNull View v) {
      Activity activity = ActivityStack.Companion.getInstance().currentActivity();
      // If no activity is current, the toast is skipped and the click still returns true.
      if (activity != null) {
         ToastKt.toastActivityRes(activity, StringResources.main_rating_prompt);
      }

      return true;
   }
}

/*
 * Click callback for the rating dialog's later button; it does no work and returns true.
 */
package app.dialog;

import android.view.View;

import app.listener.ClickCallback;

import org.jetbrains.annotations.NotNull;

public final class LaterClickListener implements ClickCallback {

   @Override
   public boolean onClick(@NotNull View v) {
      return true;
   }
}

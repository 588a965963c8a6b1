/*
 * Builds and shows three dialogs through CommonDialog.CustomViewBuilder from one shared instance.
 * Each method inflates a layout, wires button callbacks and then calls show, so all wiring happens
 * before the dialog appears. The more and report dialogs slide in from the bottom with a full dim
 * behind them. The more dialog's report button opens the report dialog and passes along the
 * caller's callback. That callback finally runs when the report dialog's confirm button is
 * pressed.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;

import app.base.binding.CommonIds;
import app.base.binding.VideoLayoutResources;
import app.dialog2.CommonDialog;
import app.listener.ClickCallback;

import org.jetbrains.annotations.NotNull;

public final class DialogHelper {
  public static final DialogHelper INSTANCE;

  /**
   * Rate shows a rating prompt toast on the current activity, and later does nothing.
   */
  public final void showRatingDialog(@NotNull Activity activity) {
    CommonDialog.CustomViewBuilder builder = new CommonDialog.CustomViewBuilder(activity);
    builder.inflateView(CommonIds.dialog_rating_layout);
    builder.setOnClickListener(VideoLayoutResources.btn_rate, new RateClickListener());
    builder.setOnClickListener(VideoLayoutResources.btn_later, new LaterClickListener());
    builder.show();
  }

  public final void showMoreDialog(@NotNull Context context, @NotNull ClickCallback clickCb) {
    CommonDialog.CustomViewBuilder builder = new CommonDialog.CustomViewBuilder(context);
    builder.inflateView(CommonIds.dialog_more_layout);
    builder.setFromBottom();
    builder.setFullDim();
    builder.setOnClickListener(VideoLayoutResources.cancel, new CancelClickListener());
    // The context and callback are stored in the listener so the report dialog can be built later,
    // when the button is clicked.
    builder.setOnClickListener(VideoLayoutResources.report, new ReportClickListener(context, clickCb));
    builder.show();
  }

  public final void showReportDialog(@NotNull Context context, @NotNull ClickCallback clickCb) {
    CommonDialog.CustomViewBuilder builder = new CommonDialog.CustomViewBuilder(context);
    builder.inflateView(CommonIds.dialog_report_layout);
    builder.setFromBottom();
    builder.setFullDim();
    builder.setOnClickListener(VideoLayoutResources.cancel, new CancelReportClickListener());
    // The caller's callback is attached directly, so its return value is what the confirm click
    // returns.
    builder.setOnClickListener(VideoLayoutResources.confirm, clickCb);
    builder.show();
  }

  private DialogHelper() {
  }

  static {
    // Built in a static block, with a private constructor, so INSTANCE is the one object callers
    // use.
    DialogHelper instance = new DialogHelper();
    INSTANCE = instance;
  }
}

/*
 * Wraps an AlertDialog around an inflated date picker layout and keeps the chosen year, month and
 * day in fields. The constructor first settles the starting date, then inflates the binding, sizes
 * and dims the window and starts the picker. That order matters because each later step reads the
 * binding or rootView set earlier. A change listener on the picker keeps the fields current. The
 * two button setters report them to an OnDateSelectedListener, with the month made one-based, and
 * then dismiss.
 */
package g.p.d.t.dialog;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.orhanobut.logger.Logger;
import app.profile.LayoutIds;
import app.mine.databinding.DatePickerDialogBinding;

import java.util.Calendar;

public class DatePickerDialog {

    public final Context context;
    public final AlertDialog dialog;
    public DatePickerDialogBinding binding;
    /**
     * month holds the zero-based value used by Calendar and DatePicker. Only the listener
     * callbacks and the log add 1.
     */
    public int year;
    public int month;
    public int day;
    public View rootView;
    public DatePicker datePicker;

    public DatePickerDialog(Context context, int year, int month, int day) {
        this.context = context;
        dialog = new AlertDialog.Builder(context).create();

        initDate(year, month, day);
        initView();
    }

    public final void initDate(int year, int month, int day) {
        // A zero year or day means no date was given, and all three values are replaced with
        // today's, including a non-zero month. Month is not checked because 0 is a valid January.
        // For example, (0, 5, 10) becomes the current date, not the tenth of June.
        if (year == 0 || day == 0) {
            Calendar c = Calendar.getInstance();
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);
        }
        this.year = year;
        this.month = month;
        this.day = day;
        Logger.e("初始化时的年月日是：" + year + "/" + (month + 1) + "/" + day);
    }

    public final void setupDatePicker() {
        // Needs binding, so it works only after initView has inflated it.
        datePicker = binding.datePicker;
        datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                DatePickerDialog.this.year = year;
                DatePickerDialog.this.month = monthOfYear;
                DatePickerDialog.this.day = dayOfMonth;
            }
        });
    }

    public final void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = (DatePickerDialogBinding) DataBindingUtil.inflate(inflater, LayoutIds.custom_datepicker_dialog_ant, null, false);
        rootView = binding.getRoot();

        dialog.setView(rootView);
        // Zero for both means the defaults inside setWindowSize: 76% of screen width and
        // wrap-content height. This call comes after rootView is set because it registers a
        // listener on it.
        setWindowSize(0, 0);
        setDimAmount(0.15f);

        setupDatePicker();
    }

    public void setCancelable(boolean isCancel) {
        dialog.setCancelable(isCancel);
    }

    public void setDimAmount(float dimAmount) {
        Window window = dialog.getWindow();

        if (window != null) {
            // Clamps to the 0 to 1 range, so 1.5 becomes 1.0 and -0.2 becomes 0.0. Without a
            // window, nothing happens.
            if (dimAmount < 0) {
                dimAmount = 0.0f;
            } else if (dimAmount > 1) {
                dimAmount = 1.0f;
            }

            window.setDimAmount(dimAmount);
        }
    }

    public void setWindowSize(final int width, final int height) {
        final Window window = dialog.getWindow();

        if (window != null) {
            Display display = window.getWindowManager().getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            int screenWidth = metrics.widthPixels;

            // The stretch runs for any non-zero height, including negative ones. The window size
            // below, however, falls back to wrap content for any height of zero or less.
            if (height != 0) {
                // with a fixed height, stretch the content and center it
                LinearLayout group = binding.contentLayout;
                ViewGroup.LayoutParams params = group.getLayoutParams();
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                group.setLayoutParams(params);
                group.setGravity(Gravity.CENTER);
            }

            // The size is applied on every layout pass of rootView rather than at once, so it
            // takes effect when the view is laid out. Each call adds another listener, and earlier
            // ones stay registered.
            rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    int w = width;
                    if (width <= 0) {
                        // For example, a 1080-pixel-wide screen gives 1080 * 0.76 = 820.8, which
                        // is truncated to 820.
                        w = (int) (screenWidth * 0.76);
                    }

                    int h = height;
                    if (height <= 0) {
                        h = WindowManager.LayoutParams.WRAP_CONTENT;
                    }

                    window.setLayout(w, h);
                    window.setGravity(Gravity.CENTER);
                }
            });
        }
    }

    public void setPositiveButton(String text, final OnDateSelectedListener listener) {
        // Shows and labels todayText. A click reports the current fields with the month made
        // one-based, so a picked March arrives as 3, and then dismisses even when listener is
        // null.
        binding.setTodayVisible(true);
        binding.todayText.setText(text);
        binding.todayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDateSelected(v, year, month + 1, day);
                }
                dismiss();
            }
        });
    }

    public void setNegativeButton(String text, final OnDateSelectedListener listener) {
        // Works like setPositiveButton but on titleText, with the same one-based month and
        // dismissal.
        binding.setTitleVisible(true);
        binding.titleText.setText(text);
        binding.titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDateSelected(v, year, month + 1, day);
                }
                dismiss();
            }
        });
    }

    public void show() {
        // Both show and dismiss check isShowing first, so repeated calls do nothing extra.
        if (dialog != null) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    public void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    public interface OnDateSelectedListener {
        /**
         * month arrives one-based, from 1 to 12.
         */
        void onDateSelected(View v, int year, int month, int day);
    }

}

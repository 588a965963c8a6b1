/*
 * Watches every global layout of an activity's decor view and compares the visible frame height
 * with the last one recorded. A drop of more than 200 px is reported as the keyboard shown, and a
 * rise of more than 200 px as hidden, each with the size of the change. attach creates an instance
 * and sets its listener; the layout listener is never removed here.
 */
package chat.emotion;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardHeightProvider{

    public int previousHeight;
    public View decorView;
    public KeyboardListener listener;

    public KeyboardHeightProvider(Activity activity) {
        this.decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int diffHeight = rect.height();
                // The first layout only records the baseline height.
                if (previousHeight == 0) {
                    previousHeight = diffHeight;
                    return;
                }
                if (previousHeight == diffHeight) {
                    return;
                }
                // For example, from 2200 to 1400 reports a shown keyboard with height 800.
                if (previousHeight - diffHeight > 200) {
                    // With no listener set the event is dropped, but the baseline is still
                    // updated.
                    if (listener != null) {
                        int keyboardHeight = previousHeight - diffHeight;
                        listener.onKeyboardShown(keyboardHeight);
                    }
                } else if (diffHeight - previousHeight > 200) {
                    //键盘隐藏了
                    if (listener != null) {
                        int keyboardHeight = diffHeight - previousHeight;
                        listener.onKeyboardHidden(keyboardHeight);
                    }
                } else {
                    // Changes of 200 px or less return early without updating previousHeight, so
                    // small shifts add up against the old baseline until they pass 200.
                    return;
                }
                previousHeight = diffHeight;
            }

        });
    }

    public static void attach(Activity activity, KeyboardListener listener) {
        new KeyboardHeightProvider(activity).setListener(listener);
    }
    public void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    public interface KeyboardListener {
        void onKeyboardShown(int keyboardHeight);
        void onKeyboardHidden(int keyboardHeight);
    }
}

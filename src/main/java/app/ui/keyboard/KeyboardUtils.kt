/*
 * Hides the soft keyboard when a press lands outside the focused EditText. handleTouch asks
 * isTouchOutside whether the touch counts, and if so goes through hideKeyboardFor and hideKeyboard
 * to the input method service. Only an ACTION_DOWN on an EditText is ever treated as outside.
 * hideKeyboard can also be called directly with any view from the window.
 */
package app.ui.keyboard

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

class KeyboardUtils {

    companion object {

        /**
         * Hide keyboard in case of touch outside of EditText View
         * Usage:
         * Method 1: Hide keyboard programmatically -> KeyboardUtils.hideKeyboard(context, editText);
         * Method 2: In Activity -> KeyboardUtils.handleTouch(currentFocus, event);
         */
        fun handleTouch(view: View?, event: MotionEvent) {
            if (view != null && isTouchOutside(view, event)) {
                hideKeyboardFor(view)
            }
        }

        private fun isTouchOutside(view: View?, event: MotionEvent): Boolean {
            // Moves and releases are ignored, so only the start of a gesture can hide the
            // keyboard.
            if (event.action != MotionEvent.ACTION_DOWN) {
                return false
            }
            if (view !is EditText) {
                return false
            }
            val touchRawX = event.x
            val touchRawY = event.y
            val location = intArrayOf(0, 0)
            view.getLocationInWindow(location)
            val viewAbsoluteLeft: Int = location[0]
            val viewAbsoluteTop: Int = location[1]
            val viewAbsoluteRight: Int = viewAbsoluteLeft + view.getWidth()
            val viewAbsoluteBottom: Int = viewAbsoluteTop + view.getHeight()
            // Bounds are half-open: a view at left 100 with width 200 covers x from 100 to 299, so
            // a touch at x 300 counts as outside.
            return !(viewAbsoluteLeft <= touchRawX && touchRawX < viewAbsoluteRight && viewAbsoluteTop <= touchRawY && touchRawY < viewAbsoluteBottom)
        }

        fun hideKeyboardFor(view: View) {
            val context: Context = view.context
            hideKeyboard(context, view)
        }

        /**
         * Hide keyboard
         *
         * @param context activity context
         * @param view    any view of window
         */
        fun hideKeyboard(
            context: Context,
            view: View?
        ) {
            // hide keyboard
            if (view != null) {
                val token = view.windowToken;
                // A view with no window token has nothing to hide the keyboard from, so the call
                // is skipped.
                if (token != null) {
                    val imm =
                        getInputMethodManager(
                            context
                        )
                    // HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED on screen.
                    imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS)

                }
            }
        }

        fun getInputMethodManager(context: Context?): InputMethodManager {
            // Fetches the system input method service from the given context.
            return context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        }
    }
}

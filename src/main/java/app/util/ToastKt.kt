/*
 * Extension functions that show a short Toast from a string resource or from text, for an
 * Activity, a Context or a Fragment. Each one launches on GlobalScope with the Main dispatcher, so
 * it may be called from any thread and returns before the toast appears.
 */
@file:JvmName("ToastKt")

package app.util

import android.app.Activity
import android.content.Context
import android.widget.Toast
import androidx.fragment.app.Fragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

fun Activity.toastActivityRes(resId: Int) {
    GlobalScope.launch(Dispatchers.Main) {
        Toast.makeText(this@toastActivityRes, resId, Toast.LENGTH_SHORT).show()
    }
}

fun Activity.toastActivity(msg: String) {
    GlobalScope.launch(Dispatchers.Main) {
        Toast.makeText(this@toastActivity, msg, Toast.LENGTH_SHORT).show()
    }
}

fun Context.toastContextRes(resId: Int) {
    GlobalScope.launch(Dispatchers.Main) {
        Toast.makeText(this@toastContextRes, resId, Toast.LENGTH_SHORT).show()
    }
}

fun Context.toastContext(msg: String) {
    GlobalScope.launch(Dispatchers.Main) {
        Toast.makeText(this@toastContext, msg, Toast.LENGTH_SHORT).show()
    }
}

fun Fragment.toastFragmentRes(resId: Int) {
    GlobalScope.launch(Dispatchers.Main) {
        // The context is read inside the coroutine when it runs, and a detached fragment with no
        // context shows nothing.
        val ctx = this@toastFragmentRes.context ?: return@launch
        Toast.makeText(ctx, resId, Toast.LENGTH_SHORT).show()
    }
}

fun Fragment.toastFragment(msg: String) {
    GlobalScope.launch(Dispatchers.Main) {
        val ctx = this@toastFragment.context ?: return@launch
        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show()
    }
}

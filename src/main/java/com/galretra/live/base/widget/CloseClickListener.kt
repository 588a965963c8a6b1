/*
 * Click listener that finishes its context when it is an Activity, and does nothing otherwise.
 */
package com.galretra.live.base.widget

import android.app.Activity
import android.content.Context
import android.view.View

class CloseClickListener(private val context: Context) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (context is Activity) {
            var activity: Activity = context
            activity.finish()
        }
    }
}

/*
 * A completion listener that ignores the finished task's outcome.
 */
package com.galretra.live.modulelogin.ui

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

object VoidCompleteListener : OnCompleteListener<Void?> {
    override fun onComplete(task: Task<Void?>) {}
}

package com.galretra.live.base.timer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch as startCoroutine
import kotlin.coroutines.CoroutineContext

/**
 * A coroutine scope on the main thread that is cancelled when [lifecycleOwner] reaches
 * [lifeEvent]; without an owner it lives until cancel() is called.
 */
class AndroidScope @JvmOverloads constructor(
    lifecycleOwner: LifecycleOwner? = null,
    lifeEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY
) : CoroutineScope {

    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main

    init {
        lifecycleOwner?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == lifeEvent) cancel()
        })
    }

    fun launch(block: suspend CoroutineScope.() -> Unit): AndroidScope {
        startCoroutine(block = block)
        return this
    }

    fun cancel() {
        coroutineContext.cancel()
    }
}

package app.dialog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Launches [block] in a fresh scope; the returned job can be used to track or cancel it.
 */
fun launchOnMain(block: () -> Unit): Job {
    // Identical to launchOnIo except for the dispatcher. Each call builds its own scope.
    return CoroutineScope(Dispatchers.Main).launch { block() }
}

/**
 * Launches [block] in a fresh scope; the returned job can be used to track or cancel it.
 */
fun launchOnIo(block: () -> Unit): Job {
    return CoroutineScope(Dispatchers.IO).launch { block() }
}

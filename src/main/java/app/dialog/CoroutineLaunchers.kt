package app.dialog

import n.a.d_2
import n.a.i0
import n.a.o1
import n.a.x0

/**
 * Launches [block] in a fresh scope; the returned job can be used to track or cancel it.
 */
fun launchOnMain(block: () -> Unit): o1 {
    // Identical to launchOnIo except for the argument to i0.a. Each call builds its own scope.
    return d_2.b(i0.a(x0.b()), null, null) { block() }
}

/**
 * Launches [block] in a fresh scope; the returned job can be used to track or cancel it.
 */
fun launchOnIo(block: () -> Unit): o1 {
    return d_2.b(i0.a(x0.c()), null, null) { block() }
}

/*
 * Starts the given coroutine block in a newly created AndroidScope and returns that scope, so each
 * call gets its own scope for the caller to keep.
 */
package app.coroutine;

import com.galretra.live.base.timer.AndroidScope;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import org.jetbrains.annotations.NotNull;

public final class ScopeLauncher {
  @NotNull
  public static final AndroidScope launchScope(@NotNull Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ? extends Object> block) {
    AndroidScope scope = new AndroidScope();
    scope.launch(block);
    return scope;
  }
}

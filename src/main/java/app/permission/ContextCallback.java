/*
 * Receives a Context, a value of type T and an Action for each request.
 */
package app.permission;

import android.content.Context;

public interface ContextCallback<T> {
    void onRequest(Context context, T t, Action action);
}

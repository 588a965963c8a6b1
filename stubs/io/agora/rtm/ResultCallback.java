/*
 * Part of a stand-in for the Agora RTM signalling SDK (io.agora.rtm 1.x: no version is served by the
 * registry, and it is native-only on devices), not a rebuild: the result of an asynchronous call,
 * reported on the main looper.
 */
package io.agora.rtm;

public interface ResultCallback<T> {
    void onSuccess(T responseInfo);

    void onFailure(ErrorInfo errorInfo);
}

/*
 * Delivers one result of type T to a listener through onResult.
 */
package app.permission;

public interface Callback<T> {
    void onResult(T t);
}

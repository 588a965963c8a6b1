/*
 * Lists the callbacks a room reports: received text, a changed count and a changed status.
 */
package app.agora.call;

import org.jetbrains.annotations.NotNull;

public interface RoomEventListener {
    void onTextReceived(@NotNull String text);

    void onCountChanged(int count);

    void onStatusChanged(int status);
}

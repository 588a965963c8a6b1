/*
 * Declares what a chat screen is told about: a message that was sent, a chosen image URI or video
 * message, and the start and stop of recording.
 */
package app.chat.message.item;

import android.net.Uri;

import com.galretra.live.modulemessage.rongyun.messageModel.VideoMessage;

import io.rong.imlib.model.Message;

import org.jetbrains.annotations.NotNull;

public interface ChatCallback {
    void onMessageSent(@NotNull Message message);
    void onImageSelected(@NotNull Uri uri);
    void onVideoSelected(@NotNull VideoMessage videoMessage);
    void onRecordStart();
    void onRecordStop();
}

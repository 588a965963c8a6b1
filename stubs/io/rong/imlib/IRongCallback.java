/*
 * Stand-in for RongCloud IM (io.rong.imlib): the callback of RongIMClient.sendMessage. onAttached
 * comes once the message is in the sender's store, then onSuccess or onError; all on the main thread.
 */
package io.rong.imlib;

import io.rong.imlib.model.Message;

public interface IRongCallback {
    interface ISendMessageCallback {
        void onAttached(Message message);

        void onSuccess(Message message);

        void onError(Message message, RongIMClient.ErrorCode errorCode);
    }
}

package app.chat.voice;

import io.rong.imlib.model.Message;

/**
 * Same scheme for SentStatus: SENDING is 1, SENT is 2, FAILED is 3, and any other status is 0.
 */
public final class SentStatusMapping {
    // maps each sent status ordinal to its branch in a switch over the status
    public static final int[] $EnumSwitchMapping$0 = new int[Message.SentStatus.values().length];

    static {
        $EnumSwitchMapping$0[Message.SentStatus.SENDING.ordinal()] = 1;
        $EnumSwitchMapping$0[Message.SentStatus.SENT.ordinal()] = 2;
        $EnumSwitchMapping$0[Message.SentStatus.FAILED.ordinal()] = 3;
    }
}

/*
 * Gives each of seven connection statuses a branch number from 1 to 7 by ordinal, so a switch over
 * a status can look up this array instead of switching on the enum itself. Any status not assigned
 * below keeps the default 0.
 */
package app.chat.message;

import io.rong.imlib.RongIMClient;

public final class ConnectionStatusMapping {
    // maps each connection status ordinal to its branch in a switch over the status
    public static final int[] $EnumSwitchMapping$0 = new int[RongIMClient.ConnectionStatusListener.ConnectionStatus.values().length];

    static {
        // The array is sized from values().length, so every ordinal used here is a valid index;
        // the assignments run once, when the class is first initialized.
        $EnumSwitchMapping$0[RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED.ordinal()] = 1;
        $EnumSwitchMapping$0[RongIMClient.ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE.ordinal()] = 2;
        $EnumSwitchMapping$0[RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTING.ordinal()] = 3;
        $EnumSwitchMapping$0[RongIMClient.ConnectionStatusListener.ConnectionStatus.UNCONNECTED.ordinal()] = 4;
        $EnumSwitchMapping$0[RongIMClient.ConnectionStatusListener.ConnectionStatus.CONN_USER_BLOCKED.ordinal()] = 5;
        $EnumSwitchMapping$0[RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT.ordinal()] = 6;
        $EnumSwitchMapping$0[RongIMClient.ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT.ordinal()] = 7;
    }
}

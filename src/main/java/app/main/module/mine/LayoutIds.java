package app.main.module.mine;

import com.galretra.live.jeruklive.R;

/**
 * Layout ids of the Mine screens.
 */
public final class LayoutIds {
    public static final int custom_datepicker_dialog_ant = R.layout.custom_datepicker_dialog_ant;
}

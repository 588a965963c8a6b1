/*
 * Copies the Mine layout ids from the app's R class so code in this package can inflate them by
 * these names.
 */
package app.profile;

import com.galretra.live.jeruklive.R;

/**
 * Layout ids of the Mine screens.
 */
public final class LayoutIds {
    public static final int activity_person_setting = R.layout.activity_person_setting;
    public static final int activity_person_setting_sex = R.layout.activity_person_setting_sex;
    public static final int activity_profile_layout = R.layout.activity_profile_layout;
    /**
     * app.main.module.mine.LayoutIds exposes the same R entry.
     */
    public static final int custom_datepicker_dialog_ant = R.layout.custom_datepicker_dialog_ant;
    public static final int item_introduction_layout = R.layout.item_introduction_layout;
    public static final int mine_fragment_mine = R.layout.mine_fragment_mine;
}

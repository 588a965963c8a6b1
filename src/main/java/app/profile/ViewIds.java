/*
 * Copies the view ids of the Mine screens from the app's R class so code here can find views by
 * these names without importing that R. Each constant equals the R.id entry of the same name, so a
 * renamed or removed layout id breaks compilation here first.
 */
package app.profile;

import com.galretra.live.jeruklive.R;

/**
 * View ids of the Mine screens.
 */
public final class ViewIds {
    public static final int btn_create = R.id.btn_create;
    public static final int cl_boy = R.id.cl_boy;
    public static final int cl_girl = R.id.cl_girl;
    /**
     * Spellings such as persion follow the ids as the R class declares them; changing one here
     * alone gives a compile error.
     */
    public static final int cl_persion_privacy = R.id.cl_persion_privacy;
    public static final int cl_profile_age = R.id.cl_profile_age;
    public static final int cl_rate_app = R.id.cl_rate_app;
    public static final int cl_terms_service = R.id.cl_terms_service;
    public static final int cl_update = R.id.cl_update;
    public static final int datePicker_customDatePickerDialog = R.id.datePicker_customDatePickerDialog;
    public static final int found_pager = R.id.found_pager;
    public static final int iToolbar = R.id.iToolbar;
    public static final int iv_logo = R.id.iv_logo;
    public static final int iv_right_1 = R.id.iv_right_1;
    public static final int iv_right_2 = R.id.iv_right_2;
    public static final int iv_right_3 = R.id.iv_right_3;
    public static final int iv_right_8 = R.id.iv_right_8;
    public static final int ll_root_antDialog = R.id.ll_root_antDialog;
    public static final int ll_setting_content = R.id.ll_setting_content;
    public static final int mine_tv_text = R.id.mine_tv_text;
    public static final int rb_item = R.id.rb_item;
    public static final int recyclerView = R.id.recyclerView;
    public static final int searchEdit = R.id.searchEdit;
    public static final int tl_persion_title = R.id.tl_persion_title;
    /**
     * tl_persion_title and tl_person_title are two distinct ids, so each screen must use the one
     * its layout declares.
     */
    public static final int tl_person_title = R.id.tl_person_title;
    public static final int top = R.id.top;
    public static final int tv_persion_boy = R.id.tv_persion_boy;
    public static final int tv_persion_girl = R.id.tv_persion_girl;
    public static final int tv_title_8 = R.id.tv_title_8;
    public static final int tv_uid = R.id.tv_uid;
    public static final int tv_version = R.id.tv_version;
    public static final int tv_whatapp = R.id.tv_whatapp;
}

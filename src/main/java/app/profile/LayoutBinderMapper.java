/*
 * Turns a layout id and an inflated root view into the matching ViewDataBinding for six layouts of
 * this module. getDataBinder first maps the layout id to a local index through the static
 * layoutIds table, then checks the view's tag against the string expected for that layout before
 * constructing the binding class. getLayoutId runs the other way, from tag to layout id. Layouts
 * outside the table yield null or 0, and collectDependencies names other mappers to try for them.
 */
package app.profile;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.base.binding.BaseDataBinderMapper;
import app.mine.databinding.DatePickerDialogBindingImpl;
import app.mine.databinding.FragmentMineBinding;
import app.mine.databinding.GenderSelectBindingImpl;
import app.mine.databinding.IntroductionEditBinding2;
import app.mine.databinding.PersonSettingBindingImpl;
import app.mine.databinding.ProfileBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class LayoutBinderMapper extends DataBinderMapper {

    // Maps layout resource ids to the binding index used in the switch below
    public static final SparseIntArray layoutIds = new SparseIntArray(6);

    static {
        // Indices start at 1 because SparseIntArray.get returns 0 for an absent key, and
        // getDataBinder treats 0 as not mapped here.
        layoutIds.put(LayoutIds.activity_person_setting, 1);
        layoutIds.put(LayoutIds.activity_person_setting_sex, 2);
        layoutIds.put(LayoutIds.activity_profile_layout, 3);
        layoutIds.put(LayoutIds.custom_datepicker_dialog_ant, 4);
        layoutIds.put(LayoutIds.item_introduction_layout, 5);
        layoutIds.put(LayoutIds.mine_fragment_mine, 6);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The data binding runtime also consults these two mappers, so layouts they know can bind
        // even though they are absent from layoutIds.
        List<DataBinderMapper> mappers = new ArrayList<>(2);
        mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        mappers.add(new BaseDataBinderMapper());

        return mappers;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Example: LayoutIds.item_introduction_layout gives 5, and a view tagged
        // "layout/item_introduction_layout_0" yields an IntroductionEditBinding2; an unlisted
        // layout id gives 0 and falls through to null.
        int localizedId = layoutIds.get(layoutId);

        if (localizedId > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                // Every case compares the tag to an expected string, so a missing tag is rejected
                // before the switch.
                throw new RuntimeException("view must have a tag");
            }

            switch (localizedId) {
                case 1: //activity_person_setting.xml
                    // A tag naming a different layout means the view did not come from this layout
                    // file, so it throws instead of building a binding over the wrong views.
                    if ("layout/activity_person_setting_0".equals(tag)) {
                        return new PersonSettingBindingImpl(bindingComponent, view);
                    } else {
                        throw new IllegalArgumentException("The tag for activity_person_setting is invalid. Received: " + tag);
                    }
                case 2: //activity_person_setting_sex.xml
                    if ("layout/activity_person_setting_sex_0".equals(tag)) {
                        return new GenderSelectBindingImpl(bindingComponent, view);
                    } else {
                        throw new IllegalArgumentException("The tag for activity_person_setting_sex is invalid. Received: " + tag);
                    }
                case 3: //activity_profile_layout.xml
                    if ("layout/activity_profile_layout_0".equals(tag)) {
                        return new ProfileBindingImpl(bindingComponent, view);
                    } else {
                        throw new IllegalArgumentException("The tag for activity_profile_layout is invalid. Received: " + tag);
                    }
                case 4: //custom_datepicker_dialog_ant.xml
                    if ("layout/custom_datepicker_dialog_ant_0".equals(tag)) {
                        return new DatePickerDialogBindingImpl(bindingComponent, view);
                    } else {
                        throw new IllegalArgumentException("The tag for custom_datepicker_dialog_ant is invalid. Received: " + tag);
                    }
                case 5: //item_introduction_layout.xml
                    if ("layout/item_introduction_layout_0".equals(tag)) {
                        return new IntroductionEditBinding2(bindingComponent, view);
                    } else {
                        throw new IllegalArgumentException("The tag for item_introduction_layout is invalid. Received: " + tag);
                    }
                case 6: //mine_fragment_mine.xml
                    if ("layout/mine_fragment_mine_0".equals(tag)) {
                        return new FragmentMineBinding(bindingComponent, view);
                    } else {
                        throw new IllegalArgumentException("The tag for mine_fragment_mine is invalid. Received: " + tag);
                    }
            }
        }

        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // For multi-root layouts none of the six is handled here, so past the tag check every path
        // returns null; a null or empty array returns null at once.
        if (views == null || views.length == 0) {
            return null;
        }

        int localizedId = layoutIds.get(layoutId);

        if (localizedId > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }

        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // The tag a layout's root carries: "layout/<name>_0"; any other tag gives 0.
        if (tag == null) {
            // Switching on a null String throws NullPointerException, so null is answered with 0
            // before the switch.
            return 0;
        }
        switch (tag) {
            case "layout/activity_person_setting_0": return LayoutIds.activity_person_setting;
            case "layout/activity_person_setting_sex_0": return LayoutIds.activity_person_setting_sex;
            case "layout/activity_profile_layout_0": return LayoutIds.activity_profile_layout;
            case "layout/custom_datepicker_dialog_ant_0": return LayoutIds.custom_datepicker_dialog_ant;
            case "layout/item_introduction_layout_0": return LayoutIds.item_introduction_layout;
            case "layout/mine_fragment_mine_0": return LayoutIds.mine_fragment_mine;
            default: return 0;
        }
    }

    @Override
    public String convertBrIdToString(int localId) {
        // No binding variable ids are mapped to names; every id gives null.
        return null;
    }
}

/*
 * Turns a layout id and its root view into the matching binding object. The layout id is first
 * translated through LAYOUT_ID_MAP into a local number from 1 to 5. The view's tag must then equal
 * the exact string for that layout before the binding class is built. Unknown layouts give null,
 * while a missing or wrong tag throws. collectDependencies hands back two further mappers besides
 * this one.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.base.binding.BaseDataBinderMapper;
import app.details.databinding.DetailsBinding;
import app.details.databinding.EmptyListBinding;
import app.details.databinding.FocusItemBinding;
import app.details.databinding.PopularItemBinding;
import app.details.databinding.ProfileBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {

    /**
     * Keys are layout ids and values are local case numbers. SparseIntArray.get returns 0 for an
     * absent key, which is why no entry uses 0 and the lookups test for values above zero. The
     * capacity of 5 matches the five entries.
     */
    public static final SparseIntArray LAYOUT_ID_MAP
            = new SparseIntArray(5);

    static {
        LAYOUT_ID_MAP.put(LayoutIds.activity_details, 1);
        LAYOUT_ID_MAP.put(LayoutIds.fragment_album, 2);
        LAYOUT_ID_MAP.put(LayoutIds.fragment_details_info, 3);
        LAYOUT_ID_MAP.put(LayoutIds.item_meida_layout, 4);
        LAYOUT_ID_MAP.put(LayoutIds.item_tag, 5);
    }

    @Override
    public List<androidx.databinding.DataBinderMapper> collectDependencies() {
        ArrayList<androidx.databinding.DataBinderMapper> result = new ArrayList<androidx.databinding.DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new BaseDataBinderMapper());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Example: LayoutIds.item_tag maps to 5, so the view must carry the tag
        // "layout/item_tag_0" and a PopularItemBinding is returned.
        int localizedLayoutId = LAYOUT_ID_MAP.get(layoutId);
        if (localizedLayoutId <= 0) {
            return null;
        }
        // The tag is checked only after the layout is found in the map, so an unmapped layout
        // returns null even for an untagged view.
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Each case compares the tag with equals, so a tag of another type, or one with a suffix
        // other than _0, falls through to the IllegalArgumentException.
        switch (localizedLayoutId) {
            case  1: {
                if ("layout/activity_details_0".equals(tag)) {
                    return new DetailsBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_details is invalid. Received: " + tag);
            }
            case  2: {
                if ("layout/fragment_album_0".equals(tag)) {
                    return new EmptyListBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_album is invalid. Received: " + tag);
            }
            case  3: {
                if ("layout/fragment_details_info_0".equals(tag)) {
                    return new ProfileBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_details_info is invalid. Received: " + tag);
            }
            case  4: {
                if ("layout/item_meida_layout_0".equals(tag)) {
                    return new FocusItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_meida_layout is invalid. Received: " + tag);
            }
            case  5: {
                if ("layout/item_tag_0".equals(tag)) {
                    return new PopularItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_tag is invalid. Received: " + tag);
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null before any map lookup. Otherwise only the first
        // view's tag is read, and a null tag throws.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = LAYOUT_ID_MAP.get(layoutId);
        if (localizedLayoutId <= 0) {
            return null;
        }
        Object tag = views[0].getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}

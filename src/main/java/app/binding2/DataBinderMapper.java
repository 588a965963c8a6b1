/*
 * Resolves data binding objects for five home layouts. A static table turns each layout resource
 * id into an index from 1 to 5. getDataBinder checks the root view's tag against that layout's
 * expected tag string and builds the matching binding class, and getLayoutId runs the same pairing
 * backwards, from tag to layout id. Two further mappers are listed as dependencies for layouts
 * outside this table.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;

import app.base.binding.BaseDataBinderMapper;
import app.home.binding.BannerRefreshBindingImpl;
import app.home.binding.FocusUserBinding;
import app.home.binding.PopularUserBinding;
import app.home.binding.RefreshRecyclerBindingImpl;
import app.home.binding.ToolbarRecyclerBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapper extends androidx.databinding.DataBinderMapper {
    /**
     * SparseIntArray.get returns 0 for a missing key, so index 0 is kept free to mean "not a
     * layout of this mapper"; the initial capacity matches the five entries.
     */
    public static final SparseIntArray LAYOUT_IDS = new SparseIntArray(5);

    static {
        LAYOUT_IDS.put(HomeLayoutRes.activity_recommend, 1);
        LAYOUT_IDS.put(HomeLayoutRes.fragment_my_focus_layout, 2);
        LAYOUT_IDS.put(HomeLayoutRes.fragment_popular, 3);
        LAYOUT_IDS.put(HomeLayoutRes.home_item_focus, 4);
        LAYOUT_IDS.put(HomeLayoutRes.item_popular, 5);
    }

    @Override
    public List<androidx.databinding.DataBinderMapper> collectDependencies() {
        // Lists the library's base-adapter mapper and BaseDataBinderMapper so the binding
        // framework can ask them for layouts and ids this mapper does not know.
        ArrayList<androidx.databinding.DataBinderMapper> arrayList = new ArrayList<>(2);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new BaseDataBinderMapper());
        return arrayList;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int i) {
        // Example: a layout id not among the five gives 0, which leads to the null return below
        // rather than to any exception.
        int i2 = LAYOUT_IDS.get(i);
        if (i2 <= 0) {
            return null;
        }
        // The null-tag check comes before the index dispatch, so a known layout whose root view
        // has no tag always throws instead of returning null.
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        } else if (i2 == 1) {
            // Each layout accepts only its own "_0" tag; a root tagged "layout/item_popular_0" but
            // passed with activity_recommend's layout id throws IllegalArgumentException naming
            // the received tag.
            if ("layout/activity_recommend_0".equals(tag)) {
                return new ToolbarRecyclerBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for activity_recommend is invalid. Received: " + tag);
        } else if (i2 == 2) {
            if ("layout/fragment_my_focus_layout_0".equals(tag)) {
                return new RefreshRecyclerBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_my_focus_layout is invalid. Received: " + tag);
        } else if (i2 == 3) {
            if ("layout/fragment_popular_0".equals(tag)) {
                return new BannerRefreshBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_popular is invalid. Received: " + tag);
        } else if (i2 == 4) {
            if ("layout/home_item_focus_0".equals(tag)) {
                return new FocusUserBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for home_item_focus is invalid. Received: " + tag);
        } else if (i2 != 5) {
            return null;
        } else {
            if ("layout/item_popular_0".equals(tag)) {
                return new PopularUserBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for item_popular is invalid. Received: " + tag);
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] viewArr, int i) {
        // Multi-root variant: returns null for a null or empty array, an unknown layout, or a
        // tagged first view; only an untagged first view of a known layout reaches the throw, so
        // no binding is ever built from several roots here.
        if (viewArr == null || viewArr.length == 0 || LAYOUT_IDS.get(i) <= 0 || viewArr[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public int getLayoutId(String tag) {
        // Null and any unrecognised tag both map to 0, the same "not found" value that LAYOUT_IDS
        // lookups use.
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/activity_recommend_0": return HomeLayoutRes.activity_recommend;
            case "layout/fragment_my_focus_layout_0": return HomeLayoutRes.fragment_my_focus_layout;
            case "layout/fragment_popular_0": return HomeLayoutRes.fragment_popular;
            case "layout/home_item_focus_0": return HomeLayoutRes.home_item_focus;
            case "layout/item_popular_0": return HomeLayoutRes.item_popular;
            default: return 0;
        }
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Always null, so this mapper never gives a name to any binding variable id.
        return null;
    }
}

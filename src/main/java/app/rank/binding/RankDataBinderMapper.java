/*
 * Turns a rank-module layout resource id, or a view's layout tag string, into the generated
 * binding class for that layout. The static table maps the four RankLayoutIds values to local ids
 * 1 to 4. The single-view getDataBinder then checks the root view's tag against the expected
 * string before it builds a binding. Layouts not in the table return null, or 0 from getLayoutId,
 * and collectDependencies names two further mappers for those.
 */
package app.rank.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.base.binding.BaseDataBinderMapper;
import app.rank.databinding.AnchorRankBindingImpl;
import app.rank.databinding.RankFragmentBindingImpl;
import app.rank.databinding.RankItemBindingImpl;
import app.rank.databinding.RankTopItemBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class RankDataBinderMapper extends DataBinderMapper {
    /**
     * Ids start at 1 because SparseIntArray.get returns 0 for a missing key, and both getDataBinder() treat
     * 0 as an unknown layout.
     */
    private final static int LAYOUT_ANCHORRANK = 1;
    private final static int LAYOUT_ANCHORRANKITEMLAYOUT = 2;
    private final static int LAYOUT_RANKFRAGMENT = 3;
    private final static int LAYOUT_RANKITEMLAYOUT = 4;
    /**
     * Keyed by the resource id the caller passes and valued by the local id. It is public and
     * mutable, so a put anywhere else changes how every lookup resolves.
     */
    public final static SparseIntArray layoutIds = new SparseIntArray(4);

    static {
        layoutIds.put(RankLayoutIds.rank_anchors, LAYOUT_ANCHORRANK);
        layoutIds.put(RankLayoutIds.rank_anchors_item_layout, LAYOUT_ANCHORRANKITEMLAYOUT);
        layoutIds.put(RankLayoutIds.rank_user, LAYOUT_RANKFRAGMENT);
        layoutIds.put(RankLayoutIds.rank_user_item_layout, LAYOUT_RANKITEMLAYOUT);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Supplies the androidx base-adapters mapper and BaseDataBinderMapper as dependencies, so
        // layouts outside this module can be resolved by them.
        final ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new BaseDataBinderMapper());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For an id missing from the table this yields 0, skips the switch, and falls through to
        // the null at the end.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A known layout whose root has no tag cannot be matched to a binding, so it fails at
            // once instead of returning null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_ANCHORRANK: {
                    // The tag must equal this exact string. Any other value, such as a tag from a
                    // different layout, throws instead of building the wrong binding.
                    if ("layout/rank_anchors_0".equals(tag)) {
                        return new AnchorRankBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for rank_anchors is invalid. Received: " + tag);
                }
                case LAYOUT_ANCHORRANKITEMLAYOUT: {
                    if ("layout/rank_anchors_item_layout_0".equals(tag)) {
                        // The rank_anchors_item_layout layout is bound by RankTopItemBindingImpl,
                        // not by a class named after the layout.
                        return new RankTopItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for rank_anchors_item_layout is invalid. Received: " + tag);
                }
                case LAYOUT_RANKFRAGMENT: {
                    if ("layout/rank_user_0".equals(tag)) {
                        // The rank_user layout is bound by RankFragmentBindingImpl.
                        return new RankFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for rank_user is invalid. Received: " + tag);
                }
                case LAYOUT_RANKITEMLAYOUT: {
                    if ("layout/rank_user_item_layout_0".equals(tag)) {
                        return new RankItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for rank_user_item_layout is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // This one always returns null; it throws only when the first view of a known layout has no
        // tag.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag is mapped to the empty string because a Java switch on a null String throws
        // NullPointerException. The empty string then falls to the default case and returns 0.
        switch (tag == null ? "" : tag) {
            case "layout/rank_anchors_0": return RankLayoutIds.rank_anchors;
            case "layout/rank_anchors_item_layout_0": return RankLayoutIds.rank_anchors_item_layout;
            case "layout/rank_user_0": return RankLayoutIds.rank_user;
            case "layout/rank_user_item_layout_0": return RankLayoutIds.rank_user_item_layout;
            default: return 0;
        }
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Every id gives null.
        return null;
    }
}

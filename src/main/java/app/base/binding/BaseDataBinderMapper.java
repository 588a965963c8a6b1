package app.base.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.live.module.base.binding.BaseNotDataBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Resolves binding classes for this module's layouts; only base_not_data is registered, so any
 * other layout id yields null.
 */
public class BaseDataBinderMapper extends DataBinderMapper {
    public BaseDataBinderMapper() {
    }

    /**
     * This must stay above zero, because SparseIntArray.get returns 0 for an absent key and 0 is
     * read as "not ours".
     */
    private final static int LAYOUT_BASENOTDATA = 1;

    // Maps layout resource ids to this mapper's internal layout ids
    public static final SparseIntArray layoutIds = new SparseIntArray(1);

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> arrayList = new ArrayList<DataBinderMapper>(1);
        // Lookups this mapper cannot answer are handed to the base adapters mapper listed here.
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        int localizedLayoutId = layoutIds.get(layoutId);
        // Zero means the layout is not registered here, so the caller gets null rather than an
        // exception.
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            } else {
                switch (localizedLayoutId) {
                    case LAYOUT_BASENOTDATA: {
                        // A registered layout with any other tag throws instead of returning null.
                        if ("layout/base_not_data_0".equals(tag)) {
                            return new BaseNotDataBindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for base_not_data is invalid. Received: " + tag);
                    }
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return "layout/base_not_data_0".equals(tag) ? CommonIds.base_not_data : 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }

    static {
        // Filled at class load, so the map is ready before either getDataBinder runs.
        layoutIds.put(CommonIds.base_not_data, LAYOUT_BASENOTDATA);
    }
}

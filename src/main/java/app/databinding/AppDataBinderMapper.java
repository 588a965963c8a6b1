package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.base.binding.BaseDataBinderMapper;
import app.search.databinding.SearchActivityBinding;
import app.search.databinding.SearchItemBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Case values 1 and 2 are the labels of the switch in getDataBinder. They must stay above zero, because
 * SparseIntArray.get returns 0 for an absent key.
 */
public class AppDataBinderMapper extends DataBinderMapper {
  public static final SparseIntArray layoutIds = new SparseIntArray(2);

  static {
    layoutIds.put(SearchLayouts.search_activity, 1);
    layoutIds.put(SearchLayouts.search_item, 2);
  }

  // Mappers of the modules this one depends on
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new BaseDataBinderMapper());
    return result;
  }

  // Creates the binding for a layout with a single root view
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Any layoutId never put into layoutIds reads back as 0, so getDataBinder returns null for it instead of
    // throwing.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // Only this exact tag matches. A view with any other non-null tag throws rather than
          // returning null.
          if ("layout/search_activity_0".equals(tag)) {
            return new SearchActivityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for search_activity is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/search_item_0".equals(tag)) {
            return new SearchItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for search_item is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  // Creates the binding for a layout with several root views
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Null or empty input returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if ("layout/search_activity_0".equals(tag)) {
      return SearchLayouts.search_activity;
    }
    if ("layout/search_item_0".equals(tag)) {
      return SearchLayouts.search_item;
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}

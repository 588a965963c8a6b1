/*
 * Maps the single login layout to its generated binding class. getDataBinder turns a layout id
 * into a local id through INTERNAL_LAYOUT_ID_LOOKUP, checks the view tag and builds
 * LoginBindingImpl. getLayoutId goes from tag back to layout id, and convertBrIdToString names
 * variable ids through Defaults.
 */
package app.login.ui;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class LoginDataBinderMapper extends androidx.databinding.DataBinderMapper {
  private static final int LAYOUT_ACTIVITYLOGIN = 1;

  public static final android.util.SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new android.util.SparseIntArray(1);
  static {
    // SparseIntArray returns 0 for keys it lacks, so only activity_login gets a positive local id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutResources.activity_login, LAYOUT_ACTIVITYLOGIN);
  }

  @Override
  public List<androidx.databinding.DataBinderMapper> collectDependencies() {
      ArrayList<androidx.databinding.DataBinderMapper> result = new ArrayList<androidx.databinding.DataBinderMapper>(2);
      result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());  
      result.add(new app.base.binding.BaseDataBinderMapper());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For example, LayoutResources.activity_login gives 1 and reaches the switch, while any other
    // id gives 0 and ends in null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYLOGIN: {
          // The tag must match exactly, and anything else throws IllegalArgumentException.
          if ("layout/activity_login_0".equals(tag)) {
            return new app.login.binding.LoginBindingImpl(component, view);
         }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component, View[] views, int layoutId) {
    // Checked first, so views[0] is never read from a null or empty array.
    if (views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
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
    // A null or unknown tag returns 0.
    return "layout/activity_login_0".equals(tag) ? LayoutResources.activity_login : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // For example, 42 gives "viewModel", 0 gives "_all", and any other id gives null.
    return localId == Defaults.defaultValue ? "viewModel" : localId == Defaults.zeroValue ? "_all" : null;
  }
}

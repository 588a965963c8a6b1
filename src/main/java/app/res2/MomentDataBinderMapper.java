/*
 * Resolves data binding objects for six layouts. A layout id is first turned into a small local
 * index through INTERNAL_LAYOUT_ID_LOOKUP, and then the root view's tag string picks and checks
 * the binding class to build. getLayoutId runs the reverse way, from tag to layout id, and
 * collectDependencies names two further mappers. Layouts missing from the lookup give null from
 * getDataBinder and 0 from getLayoutId.
 */
package app.res2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.moment.databinding.MomentItemBinding2;
import app.moment.databinding.MomentDetailBinding;
import app.moment.databinding.AvatarItemBinding;
import app.moment.databinding.MomentListBinding;
import app.moment.databinding.MomentItemBinding;
import app.moment.databinding.MomentMoreItemBinding;
import app.base.binding.BaseDataBinderMapper;

import java.util.ArrayList;
import java.util.List;

public class MomentDataBinderMapper extends DataBinderMapper {

  /**
   * Local indices start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats 0 as an unknown layout.
   */
  private static final int LAYOUT_FRAGMNETMOMENT = 1;

  private static final int LAYOUT_ITEMMOMENTIMAGE = 2;

  private static final int LAYOUT_ITEMMOMENTMOREIMAGE = 3;

  private static final int LAYOUT_ITEMMOMENTTEXT = 4;

  private static final int LAYOUT_ITEMMOMENTVIDEO = 5;

  private static final int LAYOUT_ITEMMOREIMAGE = 6;

  /**
   * The static block fills this map once, and both getDataBinder overloads read it. Its keys are
   * ItemLayoutIds fields and its values are the LAYOUT_ constants above. Adding a layout needs an
   * entry here, a case in getDataBinder and a case in getLayoutId.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(ItemLayoutIds.fragmnet_moment, LAYOUT_FRAGMNETMOMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ItemLayoutIds.item_moment_image, LAYOUT_ITEMMOMENTIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ItemLayoutIds.item_moment_more_image, LAYOUT_ITEMMOMENTMOREIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ItemLayoutIds.item_moment_text, LAYOUT_ITEMMOMENTTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ItemLayoutIds.item_moment_video, LAYOUT_ITEMMOMENTVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ItemLayoutIds.item_more_image, LAYOUT_ITEMMOREIMAGE);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Returns the androidx base adapters mapper and BaseDataBinderMapper, in that order, as a new
    // list on each call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new BaseDataBinderMapper());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // An unknown id gives 0 from the lookup, which skips the tag checks and falls through to
    // return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is required. A null tag throws RuntimeException, and a non-matching tag throws
      // IllegalArgumentException naming the layout, so a known layout never yields null here.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case LAYOUT_FRAGMNETMOMENT: {
          // Tags must match exactly, including the _0 suffix. For example, a view tagged
          // layout/fragmnet_moment_0 gives MomentListBinding, while any other tag on this layout
          // throws.
          if("layout/fragmnet_moment_0".equals(tag)) {
            return new MomentListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragmnet_moment is invalid. Received: " + tag);
        }
        case LAYOUT_ITEMMOMENTIMAGE: {
          if("layout/item_moment_image_0".equals(tag)) {
            return new MomentItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_moment_image is invalid. Received: " + tag);
        }
        case LAYOUT_ITEMMOMENTMOREIMAGE: {
          if("layout/item_moment_more_image_0".equals(tag)) {
            return new MomentMoreItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_moment_more_image is invalid. Received: " + tag);
        }
        case LAYOUT_ITEMMOMENTTEXT: {
          if("layout/item_moment_text_0".equals(tag)) {
            return new MomentItemBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_moment_text is invalid. Received: " + tag);
        }
        case LAYOUT_ITEMMOMENTVIDEO: {
          if("layout/item_moment_video_0".equals(tag)) {
            return new MomentDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_moment_video is invalid. Received: " + tag);
        }
        case LAYOUT_ITEMMOREIMAGE: {
          if("layout/item_more_image_0".equals(tag)) {
            return new AvatarItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_more_image is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view,
      int layoutId) {
    // A null or empty array returns null before the lookup, so view[0] below is never read out of
    // range.
    if(view == null || view.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout only the first view's tag is checked, and a null tag still throws. No
    // binding object is built from multiple views, so the method returns null after the check.
    if(localizedLayoutId > 0) {
      final Object tag = view[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Maps a tag back to its layout id, the inverse of the tag checks in getDataBinder. A null tag
    // returns 0 here because a switch on a null string would throw NullPointerException.
    if (tag == null) {
      return 0;
    }
    switch (tag) {
      case "layout/fragmnet_moment_0": return ItemLayoutIds.fragmnet_moment;
      case "layout/item_moment_image_0": return ItemLayoutIds.item_moment_image;
      case "layout/item_moment_more_image_0": return ItemLayoutIds.item_moment_more_image;
      case "layout/item_moment_text_0": return ItemLayoutIds.item_moment_text;
      case "layout/item_moment_video_0": return ItemLayoutIds.item_moment_video;
      case "layout/item_more_image_0": return ItemLayoutIds.item_more_image;
    }
    // Any tag not listed, including one without the _0 suffix, gives 0.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // No id is given a name: every localId gives null.
    return null;
  }
}

/*
 * Resolves a layout resource id plus an inflated root view into the matching generated
 * ViewDataBinding for nine layouts. A static table turns each LayoutRes id into a small local
 * code; getDataBinder looks the id up, checks that the root view's tag names the expected layout,
 * and constructs the binding class for that code. collectDependencies returns two further mappers,
 * one of them BaseDataBinderMapper. Layout ids absent from the table give null rather than an
 * error.
 */
package app.im.rongyun;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.base.binding.BaseDataBinderMapper;
import app.message.binding.FeedBackBindingImpl;
import app.message.binding.MessageActivityBindingImpl;
import app.message.binding.MessageTabsBindingImpl;
import app.message.binding.RefreshListBinding2;
import app.message.binding.InputBarBindingImpl;
import app.message.binding.IconGroupBindingImpl;
import app.message.binding.FeedbackBindingImpl;
import app.message.binding.ConversationItemBindingImpl;
import app.message.binding.LikeItemBinding2;

import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import java.util.ArrayList;
import java.util.List;

public class MessageDataBinderMapper extends DataBinderMapper {

  /**
   * The local codes start at 1 because SparseIntArray.get returns 0 for an absent key, and getDataBinder
   * reads 0 as "not handled here".
   */
  private static final int LAYOUT_ACTIVITYFEEDBACK = 1;

  private static final int LAYOUT_ACTIVITYMESSAGECHAT = 2;

  private static final int LAYOUT_FRAGMENTMAINMESSAGE = 3;

  private static final int LAYOUT_FRAGMENTRECYCLERLAYOUT = 4;

  private static final int LAYOUT_INCLUDEINPUT = 5;

  private static final int LAYOUT_INCLUDEMOREMENU = 6;

  private static final int LAYOUT_ITEMFEEDBACKQUESTION = 7;

  private static final int LAYOUT_ITEMMESSAGECONVERSATION = 8;

  private static final int LAYOUT_ITEMMYLIKE = 9;

  /**
   * Keys are LayoutRes ids and values are the LAYOUT_ constants; the initial capacity of 9 matches
   * the nine entries added in the static block.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    // Each layout id must appear only once, because SparseIntArray.put replaces an existing
    // mapping and only the later code would survive.
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.activity_feed_back, LAYOUT_ACTIVITYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.activity_message_chat, LAYOUT_ACTIVITYMESSAGECHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_main_message, LAYOUT_FRAGMENTMAINMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.fragment_recycler_layout, LAYOUT_FRAGMENTRECYCLERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.include_input, LAYOUT_INCLUDEINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.include_more_menu, LAYOUT_INCLUDEMOREMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.item_feed_back_question, LAYOUT_ITEMFEEDBACKQUESTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.item_message_conversation, LAYOUT_ITEMMESSAGECONVERSATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.item_my_like, LAYOUT_ITEMMYLIKE);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Builds a new list on every call, holding the library's base adapter mapper first and
    // BaseDataBinderMapper second.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new BaseDataBinderMapper());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a layout not in the table the lookup gives 0, which fails the > 0 test and falls through
    // to the final return of null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is checked before the switch, so a known layout whose root has no tag fails with
      // RuntimeException rather than the per-layout IllegalArgumentException.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYFEEDBACK: {
          // The constant string is the receiver of equals, so a tag of another type, or a String
          // for a different layout, fails the match and reaches the throw. For example, layout
          // item_my_like with tag "layout/item_my_like_0" yields a LikeItemBinding2, while tag
          // "layout/item_my_like_1" throws.
          if("layout/activity_feed_back_0".equals(tag)) {
            return new FeedBackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_feed_back is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMESSAGECHAT: {
          if("layout/activity_message_chat_0".equals(tag)) {
            return new MessageActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_message_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAINMESSAGE: {
          if("layout/fragment_main_message_0".equals(tag)) {
            return new MessageTabsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main_message is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECYCLERLAYOUT: {
          if("layout/fragment_recycler_layout_0".equals(tag)) {
            return new RefreshListBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recycler_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEINPUT: {
          if("layout/include_input_0".equals(tag)) {
            return new InputBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_input is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEMOREMENU: {
          if("layout/include_more_menu_0".equals(tag)) {
            return new IconGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_more_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFEEDBACKQUESTION: {
          // Mind the casing: this layout maps to FeedbackBindingImpl, a different class from the
          // FeedBackBindingImpl used for activity_feed_back.
          if("layout/item_feed_back_question_0".equals(tag)) {
            return new FeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_feed_back_question is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMESSAGECONVERSATION: {
          if("layout/item_message_conversation_0".equals(tag)) {
            return new ConversationItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_message_conversation is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMYLIKE: {
          if("layout/item_my_like_0".equals(tag)) {
            return new LikeItemBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for item_my_like is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return  null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // For a known layout only the first view's tag is checked for null; every path then reaches
      // the return of null, so this overload constructs no binding.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Returns 0 for every tag, so no tag string resolves to a layout id through this mapper.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for every id, so this mapper supplies no names for binding ids.
    return null;
  }
}


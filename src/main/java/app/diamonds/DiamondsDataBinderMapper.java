/*
 * Turns layout ids into data-binding objects for nineteen layouts. LAYOUT_IDS maps each LayoutRes
 * id to a local number from 1 to 19. The single-view getDataBinder switches on that number, checks
 * that the root view's tag is the matching "layout/<name>_0" string, and then builds the binding
 * class for that case. Layouts outside the table yield null, and collectDependencies supplies two
 * more mappers for the framework to consult for those. getLayoutId and convertBrIdToString work
 * the other way, finding ids and names by reflection over LayoutRes and BR.
 */
package app.diamonds;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.recharge.binding.CommodityItemBindingImpl;
import app.recharge.binding.CountryItemBinding;
import app.recharge.binding.DetailItemBinding;
import app.recharge.binding.CommodityItemBindingImpl3;
import app.recharge.binding.DialogFragmentVipPayBinding;
import app.recharge.binding.CommodityItemBinding4;
import app.recharge.binding.DiamondsBinding;
import app.recharge.binding.DiamondsDetailsBindingImpl;
import app.recharge.binding.CommodityItemBindingImpl2;
import app.recharge.binding.PaymentItemBindingImpl2;
import app.recharge.binding.MonthlyRechargeBinding;
import app.recharge.binding.PaymentItemBindingImpl;
import app.recharge.binding.RechargeDetailBinding;
import app.recharge.binding.RechargeDialogBindingImpl;
import app.recharge.binding.RechargeListBinding;
import app.recharge.binding.RechargePayBinding;
import app.recharge.binding.SingleRechargeBinding;
import app.recharge.binding.SubCountryItemBinding;
import app.recharge.binding.VipPageBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DiamondsDataBinderMapper extends DataBinderMapper {
  /**
   * The capacity of 19 equals the number of entries put below. SparseIntArray.get returns 0 for an
   * absent key, and getDataBinder reads 0 as "not one of ours", so local numbers must start at 1.
   */
  public static final SparseIntArray LAYOUT_IDS = new SparseIntArray(19);

  static {
    // Each local number must be unique and must match a case label in the single-view
    // getDataBinder. If two LayoutRes fields shared a value, the later put would overwrite the
    // earlier one, and that layout would resolve to the later case.
    LAYOUT_IDS.put(LayoutRes.activity_diamonds, 1);
    LAYOUT_IDS.put(LayoutRes.activity_diamonds_details, 2);
    LAYOUT_IDS.put(LayoutRes.activity_vip_recharge, 3);
    LAYOUT_IDS.put(LayoutRes.dialog_diamonds_item, 4);
    LAYOUT_IDS.put(LayoutRes.dialog_fragment_diamonds, 5);
    LAYOUT_IDS.put(LayoutRes.dialog_fragment_pay_select, 6);
    LAYOUT_IDS.put(LayoutRes.dialog_fragment_vip_pay, 7);
    LAYOUT_IDS.put(LayoutRes.dialog_fragment_vip_pay_select, 8);
    LAYOUT_IDS.put(LayoutRes.dialog_list_item_country, 9);
    LAYOUT_IDS.put(LayoutRes.dialog_list_item_sub_country, 10);
    LAYOUT_IDS.put(LayoutRes.dialog_vip_item, 11);
    LAYOUT_IDS.put(LayoutRes.fragment_gift_diamonds, 12);
    LAYOUT_IDS.put(LayoutRes.item_diamonds_details, 13);
    LAYOUT_IDS.put(LayoutRes.item_diamonds_vp_recyclerview, 14);
    LAYOUT_IDS.put(LayoutRes.item_gift_diamonds_recharge, 15);
    LAYOUT_IDS.put(LayoutRes.item_pay_select, 16);
    LAYOUT_IDS.put(LayoutRes.item_vip_pay_select, 17);
    LAYOUT_IDS.put(LayoutRes.item_vip_recyclerview, 18);
    LAYOUT_IDS.put(LayoutRes.item_virtual_vip, 19);
  }

  /**
   * Returns two extra mappers, a base-adapters one and app.base's, which the data-binding library
   * merges with this one. Layouts and ids this mapper answers with null or 0 can then be resolved
   * by those mappers.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new app.base.DataBinderMapperImpl());
    return result;
  }

  /**
   * Validates and instantiates the binding for one inflated root view. It returns null only when
   * layoutId is absent from LAYOUT_IDS. For a known layout, a missing tag causes a
   * RuntimeException, and a wrong tag causes an IllegalArgumentException naming the received tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: layoutId equal to LayoutRes.item_pay_select gives 16. With the tag
    // "layout/item_pay_select_0", case 16 then returns a PaymentItemBindingImpl.
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The null-tag check runs before the switch, so it applies to every known layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // Calling equals on the literal means a tag that is not a String, or that has a
          // different suffix such as "_1", fails the test and falls through to the throw.
          if("layout/activity_diamonds_0".equals(tag)) {
            return new RechargeDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_diamonds is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/activity_diamonds_details_0".equals(tag)) {
            return new DiamondsDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_diamonds_details is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/activity_vip_recharge_0".equals(tag)) {
            return new VipPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_vip_recharge is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/dialog_diamonds_item_0".equals(tag)) {
            return new CommodityItemBindingImpl3(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_diamonds_item is invalid. Received: " + tag);
        }
        case  5: {
          if("layout/dialog_fragment_diamonds_0".equals(tag)) {
            return new RechargeListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fragment_diamonds is invalid. Received: " + tag);
        }
        case  6: {
          if("layout/dialog_fragment_pay_select_0".equals(tag)) {
            return new RechargeDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fragment_pay_select is invalid. Received: " + tag);
        }
        case  7: {
          if("layout/dialog_fragment_vip_pay_0".equals(tag)) {
            return new DialogFragmentVipPayBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fragment_vip_pay is invalid. Received: " + tag);
        }
        case  8: {
          if("layout/dialog_fragment_vip_pay_select_0".equals(tag)) {
            return new RechargePayBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fragment_vip_pay_select is invalid. Received: " + tag);
        }
        case  9: {
          if("layout/dialog_list_item_country_0".equals(tag)) {
            return new CountryItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_list_item_country is invalid. Received: " + tag);
        }
        case  10: {
          if("layout/dialog_list_item_sub_country_0".equals(tag)) {
            return new SubCountryItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_list_item_sub_country is invalid. Received: " + tag);
        }
        case  11: {
          if("layout/dialog_vip_item_0".equals(tag)) {
            return new CommodityItemBinding4(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_vip_item is invalid. Received: " + tag);
        }
        case  12: {
          if("layout/fragment_gift_diamonds_0".equals(tag)) {
            return new DiamondsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_gift_diamonds is invalid. Received: " + tag);
        }
        case  13: {
          if("layout/item_diamonds_details_0".equals(tag)) {
            return new DetailItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_diamonds_details is invalid. Received: " + tag);
        }
        case  14: {
          if("layout/item_diamonds_vp_recyclerview_0".equals(tag)) {
            return new CommodityItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_diamonds_vp_recyclerview is invalid. Received: " + tag);
        }
        case  15: {
          if("layout/item_gift_diamonds_recharge_0".equals(tag)) {
            return new CommodityItemBindingImpl2(component, view);
          }
          throw new IllegalArgumentException("The tag for item_gift_diamonds_recharge is invalid. Received: " + tag);
        }
        case  16: {
          if("layout/item_pay_select_0".equals(tag)) {
            return new PaymentItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_pay_select is invalid. Received: " + tag);
        }
        case  17: {
          if("layout/item_vip_pay_select_0".equals(tag)) {
            return new PaymentItemBindingImpl2(component, view);
          }
          throw new IllegalArgumentException("The tag for item_vip_pay_select is invalid. Received: " + tag);
        }
        case  18: {
          if("layout/item_vip_recyclerview_0".equals(tag)) {
            return new SingleRechargeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_vip_recyclerview is invalid. Received: " + tag);
        }
        case  19: {
          if("layout/item_virtual_vip_0".equals(tag)) {
            return new MonthlyRechargeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_virtual_vip is invalid. Received: " + tag);
        }
      }
    }
    // Reached when LAYOUT_IDS has no entry for layoutId. It would also be reached for a local
    // number with no case, though every number from 1 to 19 currently has one.
    return null;
  }

  /**
   * Multi-root variant: it returns null for every input. For a known layout, its only effect is to
   * throw when the first view has no tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] items,
      int layoutId) {
    // A null or empty array returns before items[0] is touched, which avoids an exception.
    if(items == null || items.length == 0) {
      return null;
    }
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the remaining views are never read.
      final Object tag = items[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /** The layout id of a root tag "layout/<name>_0", or 0 for a layout this mapper does not bind. */
  @Override
  public int getLayoutId(String tag) {
    // A null tag could never equal any "layout/..._0" string, so returning 0 here skips a
    // reflective scan that could not succeed.
    if (tag == null) {
      return 0;
    }
    // Scans every public field of LayoutRes, not only the nineteen in LAYOUT_IDS. A matching tag
    // for any LayoutRes field therefore returns that field's value. Each call repeats the
    // reflection.
    for (java.lang.reflect.Field field : LayoutRes.class.getFields()) {
      // Example: "layout/item_pay_select_0" matches the field item_pay_select and returns its int
      // value. "layout/item_pay_select_1" matches no field, so the method returns 0.
      if (("layout/" + field.getName() + "_0").equals(tag)) {
        try {
          // The fields are static, so getInt is given no receiver.
          return field.getInt(null);
        } catch (IllegalAccessException e) {
          return 0;
        }
      }
    }
    return 0;
  }

  /** The name of a variable id of app.diamonds.BR, or null. */
  @Override
  public String convertBrIdToString(int localId) {
    // Returns the name of the first field whose value equals localId. Java does not fix the order
    // of getFields, so if two BR fields shared a value, the name returned could differ between
    // runs.
    for (java.lang.reflect.Field field : BR.class.getFields()) {
      try {
        if (field.getInt(null) == localId) {
          return field.getName();
        }
      } catch (IllegalAccessException e) {
        // An access failure ends the whole scan with null instead of moving on to the next field.
        return null;
      }
    }
    return null;
  }
}

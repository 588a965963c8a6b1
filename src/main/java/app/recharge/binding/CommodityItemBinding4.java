/*
 * Binds one commodity row: the icon, the currency-formatted price and the day-count text go to
 * three views, and a click on the root layout passes the commodity to a callback taken from the
 * view model's actions. Each setter stores its value, sets a dirty bit and requests a rebind.
 * executeBindings later takes and clears the bits under the lock and refreshes only the views
 * whose inputs changed. Bit 1 marks the commodity, bit 2 the view model and bit 4 a full refresh.
 */
package app.recharge.binding;

import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.galretra.live.moduleRecharge.bean.SubCommoditie;

import app.binding.ImageBindings;
import app.binding.ViewBindings;
import app.diamonds.BR;
import app.diamonds.StringIds;
import app.payment.pricing.CurrencyFormatter;
import app.recharge.pay.SubscribeViewModel;

import kotlin.jvm.functions.Function1;

public class CommodityItemBinding4 extends CommodityBaseBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;

    public final ConstraintLayout rootLayout;
    /**
     * The initializer gives -1, so every bit is set, and the constructor's invalidateAll then
     * narrows it to 4. Reads and writes are guarded by this object's lock.
     */
    public long dirtyFlags = -1L;

    public CommodityItemBinding4(DataBindingComponent bindingComponent, View root) {
        // mapBindings returns 4 views from the inflated root, and no id table is given. The next
        // constructor casts index 0 to the root layout and indices 1 to 3 to the icon, day-count
        // and price views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public CommodityItemBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0 , (ImageView) bindings[1], (TextView) bindings[3], (AppCompatTextView) bindings[2]);
        
        // Each bound view's tag is reset to null, and setRootTag then links the root view to this
        // binding.
        iconImage.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        priceText.setTag(null);
        daysText.setTag(null);

        setRootTag(root);
        // Runs last, so the first pass refreshes every view even though neither setter has run
        // yet.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any id other than item or viewModel returns false, so the caller can tell that this
        // layout has no such variable.
        if (BR.item == variableId) {
            setCommodity((SubCommoditie) variable);
        }
        else if (BR.viewModel == variableId) {
            setCallbacks((SubscribeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCommodity(SubCommoditie commodity) {
        this.commodity = commodity;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    public void setCallbacks(SubscribeViewModel callbacks) {
        this.commodityCallbacks = callbacks;
        synchronized (this) {
            dirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirty;
        SubCommoditie commodity;
        String icon = null;
        String currency = null;
        long price = 0;
        String days = null;
        SpannableString priceWithSymbol = null;
        String daysText = null;
        Function1 commodityCallback = null;
        SubscribeViewModel callbacks;
        synchronized (this) {
            // The bits are copied and cleared under one lock. A setter that runs during this pass
            // leaves fresh bits and a new rebind request instead of being lost.
            dirty = dirtyFlags;
            dirtyFlags = 0;
        }
        commodity = this.commodity;
        callbacks = commodityCallbacks;

        if ((dirty & 7) != 0) {
            // Mask 5 means the commodity changed or a full refresh is due. A null commodity leaves
            // icon, currency and days null and price 0, and those still reach the formatter and
            // the string resource.
            if ((dirty & 5) != 0) {

                if (commodity != null) {
                    icon = commodity.getIcon();
                    currency = commodity.getCurrency();
                    price = commodity.getPrice();
                    days = commodity.getDays();
                }
                priceWithSymbol = CurrencyFormatter.formatPriceWithSymbol(currency, price);
                // The local daysText hides the view field, so the view is reached through
                // this.daysText.
                daysText = this.daysText.getResources().getString(StringIds.recharge_vip_day,days);
            }
            // 直接获取事件
            if (callbacks != null) {
                // 嵌套事件
                SubscribeViewModel.PurchaseActions actions = callbacks.getActions();
                // The view model and its actions are read whenever any bit is set, not only bit 2,
                // because the click binding pairs the callback with the current commodity. A null
                // at either step leaves the callback null.
                if (actions != null) {
                    commodityCallback = actions.getCommodityCallback();
                }
            }
        }

        // 应用绑定表达式

        // 加载商品图标URL
        if ((dirty & 5) != 0) {
            ImageBindings.setDefaultImage(iconImage, icon);
            // 绑定带货币符号的价格文本
            TextViewBindingAdapter.setText(priceText, priceWithSymbol);
            // 绑定套餐天数文本
            TextViewBindingAdapter.setText(this.daysText, daysText);
        }
        
        // 绑定点击事件
        if ((dirty & 7) != 0) {
            // Example: setCommodity alone gives dirty = 1. Then 1 & 5 refreshes the texts, and 1 &
            // 7 rebinds the click so it carries the new commodity with the callback re-read above.
            ViewBindings.setOnClickWithArg(rootLayout, commodityCallback, commodity);
        }

    }

}

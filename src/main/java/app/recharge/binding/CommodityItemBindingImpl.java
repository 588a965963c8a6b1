/*
 * Binds one commodity row. setCommodity and setViewModel store their value, set a dirty bit and
 * request a rebind, and executeBindings later reads a snapshot of those bits to decide which views
 * to refresh. Commodity-derived values are recomputed only when the commodity or everything is
 * dirty; these are the discount, VIP days, bonus, amount, formatted price and an icon picked from
 * the numeric amount. The click handler on the discount area is re-attached on any change, because
 * it combines the view model's callback with the commodity. The dirty bits are guarded by
 * synchronizing on the binding itself.
 */
package app.recharge.binding;

import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.ImageBindings;
import app.binding.ViewBindings;
import app.diamonds.BR;
import app.diamonds.StringIds;
import app.payment.pricing.CurrencyFormatter;
import app.payment.pricing.DiamondIconMapper;
import app.recharge.pay.PaymentViewModel2;

import com.galretra.live.moduleRecharge.bean.Commoditie;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * CommodityItemBinding的实现类
 */
public class CommodityItemBindingImpl extends CommodityItemBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        // No view ids are mapped, so mapBindings finds all eight views through their binding tags
        // alone.
        sViewsWithIds = null;
    }
    // views
    public final FrameLayout rootFrame;
    public final TextView discountText;
    public final ConstraintLayout discountLayout;

    // 值更新标记：0x1 商品, 0x2 viewModel, 0x4 全部
    public long dirtyFlags = -1L;
    public CommodityItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eight slots: indices 0 to 7 match the casts in the next constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8,
                sIncludes, sViewsWithIds));
    }
    public CommodityItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed. That is why onFieldChange always
        // returns false and only the setters mark bindings dirty.
        super(bindingComponent, root, 0
                , (TextView) bindings[4]  // vipDaysText
                , (ImageView) bindings[2]  // tagImage
                , (TextView) bindings[5]  // bonusText
                , (TextView) bindings[3]  // valueText
                , (TextView) bindings[6]  // priceText
        );
        // Clears the tags that mapBindings relied on, once the view references are stored.
        this.vipDaysText.setTag(null);
        this.tagImage.setTag(null);
        rootFrame = (FrameLayout) bindings[0];
        rootFrame.setTag(null);
        discountLayout = (ConstraintLayout) bindings[1];
        discountLayout.setTag(null);
        discountText = (TextView) bindings[7];
        discountText.setTag(null);
        this.bonusText.setTag(null);
        this.valueText.setTag(null);
        this.priceText.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with the all-dirty bit 0x4, so the first executeBindings fills
        // every view.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setCommodity((Commoditie) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((PaymentViewModel2) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Returns 0 for anything Integer.parseInt rejects, including null, an empty string, "1.5" or "
     * 600"; "600" gives 600.
     */
    static int parseValue(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void setCommodity(Commoditie Commodity) {
        this.commodity = Commodity;
        synchronized(this) {
            // Bit 0x1 makes the next pass recompute every commodity-derived text and icon, as well
            // as the click binding.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        // Schedules executeBindings rather than running it now, so several setter calls collapse
        // into one pass.
        super.requestRebind();
    }
    // viewModel setter
    public void setViewModel(PaymentViewModel2 viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x2 alone refreshes only the click binding; the commodity text is left
            // untouched.
            dirtyFlags |= 0x2L;
        }
        // 通知属性改变并请求重新绑定
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Snapshot and clear under the lock: a setter that runs after this point sets its bit
            // for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Commoditie Commodity = this.commodity;
        PaymentViewModel2 viewModel = this.viewModel;
        SpannableString itemCurrencyItemPrice = null;
        String discountString = null;
        String itemVipDaysString = null;
        String itemBonusString = null;
        String stringValueOfItemValue = null;
        Function1<Commoditie, Unit> viewModelCommodityActionsCommodityClick = null;
        boolean itemDiskonGT0 = false;
        boolean itemVipDaysGT0 = false;
        boolean itemBonusGT0 = false;
        int drawableId = 0;
        if ((dirtyFlags & 0x7L) != 0) {
            // 0x5 means the commodity or everything is dirty; a view model change alone (0x2)
            // skips this block.
            if ((dirtyFlags & 0x5L) != 0) {
                int itemDiskon = 0;
                int itemVipDays = 0;
                String itemCurrency = null;
                int itemBonus = 0;
                String itemValue = null;
                long itemPrice = 0L;
                // With a null commodity every number stays 0, so the discount, VIP days and bonus
                // views are hidden and the icon is picked for 0.
                if (Commodity != null) {
                    itemDiskon = Commodity.getDiskon();
                    itemVipDays = Commodity.getVipDays();
                    itemCurrency = Commodity.getCurrency();
                    itemBonus = Commodity.getBonus();
                    itemValue = Commodity.getValue();
                    itemPrice = Commodity.getPrice();
                }
                // Visibility needs a strictly positive value, so 0 and negative counts both hide
                // the matching view. For example, diskon 15 shows the discount text filled with
                // "15".
                itemDiskonGT0 = itemDiskon > 0;
                String stringValueOfItemDiskon = String.valueOf(itemDiskon);
                String stringValueOfItemVipDays = String.valueOf(itemVipDays);
                itemVipDaysGT0 = itemVipDays > 0;
                itemBonusGT0 = itemBonus > 0;
                String stringValueOfItemBonus = String.valueOf(itemBonus);
                // value is expected as a decimal int string such as "600"; anything else picks
                // the icon for 0. The parsed number only picks the icon; valueText shows
                // the raw string.
                int valueToInt = parseValue(itemValue);
                // String.valueOf turns a null value into the text "null".
                stringValueOfItemValue = String.valueOf(itemValue);
                // 带货币符号的价格
                itemCurrencyItemPrice = CurrencyFormatter.INSTANCE.formatPriceWithSymbol(itemCurrency, itemPrice);
                // Each resource string receives its number as decimal text; for example, bonus 50
                // is passed as "50". The strings are formatted even when the view will be hidden.
                discountString = discountText.getResources().getString(StringIds.recharge_discount, stringValueOfItemDiskon);
                itemVipDaysString = vipDaysText.getResources().getString(StringIds.recharge_vip_day, stringValueOfItemVipDays);
                itemBonusString = bonusText.getResources().getString(StringIds.recharge_send_money, stringValueOfItemBonus);
                // 根据钻石数量选择图标
                drawableId = DiamondIconMapper.INSTANCE.getIconRes(valueToInt);
            }
            // read viewModel.commodityActions.commodityClick
            PaymentViewModel2.CommodityActions viewModelCommodityActions = null;
            // A null view model or null actions leave the click callback null.
            if (viewModel != null) {
                viewModelCommodityActions = viewModel.getCommodityActions();
            }
            if (viewModelCommodityActions != null) {
                viewModelCommodityActionsCommodityClick = viewModelCommodityActions.getCommodityClick();
            }
        }

        // 设置值
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.vipDaysText, itemVipDaysString);
            ViewBindings.setVisible(this.vipDaysText, itemVipDaysGT0);
            ImageBindings.setImageResource(this.tagImage, drawableId);
            TextViewBindingAdapter.setText(this.discountText, discountString);
            ViewBindings.setVisible(this.discountText, itemDiskonGT0);
            TextViewBindingAdapter.setText(this.bonusText, itemBonusString);
            ViewBindings.setVisible(this.bonusText, itemBonusGT0);
            TextViewBindingAdapter.setText(this.valueText, stringValueOfItemValue);
            TextViewBindingAdapter.setText(this.priceText, itemCurrencyItemPrice);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Runs for any dirty bit because it pairs the view model's click callback with the
            // current commodity, and a change to either must re-attach it.
            ViewBindings.setOnClickWithArg(discountLayout, viewModelCommodityActionsCommodityClick, Commodity);
        }
    }
}

/*
 * Binds one selectable subscription option: a SubCommoditie provides the price with its symbol, a
 * price-per-days text and the day count, and a SubscribeViewModel provides the selected commodity
 * and the select callback. The selected state is applied to the root layout, the check image and
 * the money text together, so all three change as one. The setters and the observed CommodityState
 * only OR bits into mDirtyFlags and request a rebind. executeBindings takes and clears the bits
 * and applies the selection, click and text groups whose masks overlap them.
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

import app.binding.ViewBindings;
import app.diamonds.BR;
import app.diamonds.StringIds;
import app.recharge.pay.SubscribeViewModel;
import app.payment.pricing.CurrencyFormatter;

import com.galretra.live.moduleRecharge.bean.SubCommoditie;

import kotlin.jvm.functions.Function1;

public class SingleRechargeBinding extends SubCommodityItemBinding  {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * No view is found by id: all five slots come from expression tags, which the constructor
     * clears.
     */
    public static final SparseIntArray viewsWithIds = null;
    public final ImageView ivCheck;
    public final TextView tvMoney;
    // dirty bits: 0x1 selection state, 0x2 commodity, 0x4 view model, 0x8 selected commodity, 0x10 full rebind
    public long mDirtyFlags = -1;

    public SingleRechargeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }
    public SingleRechargeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one observable slot, the CommodityState. Slots 2 and 4, ivCheck and tvMoney,
        // are held in this class rather than in the base class.
        super(bindingComponent, root, 1
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[3]
            , (AppCompatTextView) bindings[1]
            );
        this.rootLayout.setTag(null);
        this.ivCheck = (ImageView) bindings[2];
        this.ivCheck.setTag(null);
        this.tvMoney = (TextView) bindings[4];
        this.tvMoney.setTag(null);
        this.tvPrice.setTag(null);
        this.tvDuration.setTag(null);
        setRootTag(root);
        // Only 0x10 is set, and every mask includes it, so the first pass binds all three groups.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSelectionItem((SubscribeViewModel.CommodityState) object, fieldId);
        }
        return false;
    }
    /**
     * A commodity change marks 0x8, which only 0x1f covers. Only the selected state is
     * recomputed; the texts and the click are left as they are.
     */
    public final boolean onChangeSelectionItem(SubscribeViewModel.CommodityState SelectionItem, int fieldId) {
        // BR._all marks 0x1, which, like a commodity change, reaches only the 0x1f selection
        // block.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1;
            }
            return true;
        }
        else if (fieldId == BR.commodity) {
            synchronized (this) {
                mDirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // The commodity arrives under BR.item; BR.commodity is only the CommodityState's own
        // property id, handled in onChangeSelectionItem.
        if (BR.item == variableId) {
            setCommodity((SubCommoditie) variable);
        }
        else if (BR.viewModel == variableId) {
            setSelection((SubscribeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCommodity(SubCommoditie Commodity) {
        this.subCommodity = Commodity;
        synchronized(this) {
            // 0x2 lies in 0x1f, 0x16 and 0x12, so a new commodity refreshes the selection, the
            // click and all three texts.
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    public void setSelection(SubscribeViewModel Selection) {
        this.subCommodityViewModel = Selection;
        synchronized(this) {
            // 0x4 misses 0x12, so a new view model refreshes the selection and click but leaves
            // the texts alone.
            mDirtyFlags |= 4;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so changes made during this pass
            // set bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String subscibeDaysName = null;
        SpannableString priceName = null;
        String formatPriceWithDays = null;
        Function1 selectCallback = null;
        boolean stateSelectionState = false;

        SubCommoditie itemCommodity = subCommodity;
        SubscribeViewModel itemSelection = subCommodityViewModel;
        if ((dirtyFlags & 0x1fL) != 0) {

                String itemCommodityCid = null;
                if (itemCommodity != null) {
                    itemCommodityCid = itemCommodity.getCid();
                }
                SubscribeViewModel.CommodityState selectionItem = null;
                if (itemSelection != null) {
                    selectionItem = itemSelection.getCommodityState();
                }
                // The current CommodityState is re-registered at slot 0 on every pass; a replaced
                // state is observed from then on, and a null one unregisters the slot.
                updateRegistration(0, selectionItem);

                String commodityCid = null;
                SubCommoditie selectionItemCommodity = null;
                if (selectionItem != null) {
                    selectionItemCommodity = selectionItem.getCommodity();
                }
                if (selectionItemCommodity != null) {
                    commodityCid = selectionItemCommodity.getCid();
                }

                // Matching cids select the option. Two null cids also match, so with no commodity
                // and no selected state, or with neither cid set, the option shows as selected.
                stateSelectionState = java.util.Objects.equals(itemCommodityCid, commodityCid);
            if((dirtyFlags & 0x12L) != 0) {

                    String currency = null;
                    String days = null;
                    long price = 0L;
                    if (itemCommodity != null) {
                        currency = itemCommodity.getCurrency();
                        days = itemCommodity.getDays();
                        // With a null commodity the price is 0, and currency and days reach the
                        // formatters as null.
                        price = itemCommodity.getPrice();
                    }

                    subscibeDaysName = tvDuration.getResources().getString(StringIds.recharge_vip_day, days);
                    priceName = CurrencyFormatter.formatPriceWithSymbol(currency, price);
                    SpannableString priceWithDays = CurrencyFormatter.formatPriceWithDays(currency, price, days);
                    // The price-per-days SpannableString becomes the format argument of
                    // recharge_money for tvMoney, while tvPrice gets the price with its symbol.
                    formatPriceWithDays = tvMoney.getResources().getString(StringIds.recharge_money, priceWithDays);
            }
                if((dirtyFlags & 0x16L) != 0) {

                        SubscribeViewModel.PurchaseActions actions = null;
                        if (itemSelection != null) {
                            actions = itemSelection.getActions();
                        }

                        if (actions != null) {
                            // The callback is read only when 0x2, 0x4 or 0x10 is set, matching the
                            // click block below.
                            selectCallback = actions.getSelectCallback();
                        }
            }
        }
        if ((dirtyFlags & 0x1fL) != 0) {
            ViewBindings.setSelectedState(this.rootLayout, stateSelectionState);
            ViewBindings.setSelectedState(this.ivCheck, stateSelectionState);
            ViewBindings.setSelectedState(this.tvMoney, stateSelectionState);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            // The callback receives this option's commodity, the same object whose cid decided the
            // selected state.
            ViewBindings.setOnClickWithArg(this.rootLayout, selectCallback, itemCommodity);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            TextViewBindingAdapter.setText(this.tvMoney, formatPriceWithDays);
            TextViewBindingAdapter.setText(this.tvPrice, priceName);
            TextViewBindingAdapter.setText(this.tvDuration, subscibeDaysName);
        }
    }
}

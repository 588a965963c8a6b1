/*
 * Binds one subscription card: a SubCommoditie supplies the currency symbol, amount, per-day
 * amount, day count and a "most" badge, and a SubscribeViewModel supplies which commodity is
 * selected and the click callback. The setters and the observed CommodityState only OR bits into
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * lock and updates just the views whose mask overlaps them. The selected state is recomputed on
 * any dirty bit, the click on commodity or view-model changes, and the texts and badge only on
 * commodity changes or a full rebind.
 */
package app.recharge.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.ViewBindings;
import app.diamonds.BR;
import app.diamonds.StringIds;
import app.diamonds.ViewIds;
import app.recharge.pay.SubscribeViewModel;
import app.payment.pricing.CurrencyFormatter;

import com.galretra.live.moduleRecharge.bean.SubCommoditie;

import kotlin.jvm.functions.Function1;

public class MonthlyRechargeBinding extends RechargeItemBaseBinding  {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slot 6 is found by the background view's id rather than by a binding tag; it carries no
     * expression, so the constructor leaves its tag alone.
     */
    public static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(ViewIds.iv_bg, 6);
    }
    public final ConstraintLayout clRoot;
    public final TextView tvMost;
    public final TextView tvEvery;
    // dirty bits: 0x1 selection state, 0x2 commodity, 0x4 view model, 0x8 selected commodity, 0x10 full rebind
    public long mDirtyFlags = -1;

    public MonthlyRechargeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }
    public MonthlyRechargeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 1 is the single observable, the CommodityState registered at slot 0
        // in executeBindings; the super arguments fill bgView, tvCurrency, tvMoney and tvDay from
        // slots 6, 4, 3 and 2.
        super(bindingComponent, root, 1
            , (View) bindings[6]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        this.clRoot = (ConstraintLayout) bindings[0];
        this.clRoot.setTag(null);
        this.tvMost = (TextView) bindings[1];
        this.tvMost.setTag(null);
        this.tvEvery = (TextView) bindings[5];
        this.tvEvery.setTag(null);
        this.tvCurrency.setTag(null);
        this.tvMoney.setTag(null);
        this.tvDay.setTag(null);
        setRootTag(root);
        // Only the full-rebind bit 0x10 is set, and every mask in executeBindings includes it, so
        // the first pass fills every view.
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
     * A commodity change marks 0x8, which only 0x1f covers. Only the card's selected state is
     * recomputed.
     */
    public final boolean onChangeSelectionItem(SubscribeViewModel.CommodityState SelectionItem, int fieldId) {
        // BR._all marks 0x1, which, like 0x8, is covered only by 0x1f.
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
        if (BR.commodity == variableId) {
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
        this.commodity = Commodity;
        synchronized(this) {
            // 0x2 lies in all three masks, so a new commodity refreshes the texts, badge, click
            // and selection.
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.commodity);
        super.requestRebind();
    }
    public void setSelection(SubscribeViewModel Selection) {
        this.viewModel = Selection;
        synchronized(this) {
            // 0x4 falls in 0x1f and 0x16 but not in 0x12, so a new view model refreshes only the
            // selection and the click; the commodity texts stay as they are.
            mDirtyFlags |= 4;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        long itemCommoditiePrice;
        synchronized(this) {
            // The flags are copied and cleared together under the lock, so a change that arrives
            // while the views are being updated sets fresh bits for the next pass instead of being
            // wiped.
            dirtyFlags = mDirtyFlags;
            itemCommoditiePrice = 0L;
            mDirtyFlags = 0;
        }
        String itemCommoditieCurrencySymbol = null;
        String formatAmount = null;
        String formatAmountPerDays = null;
        String daysText = null;
        boolean booleanResult = false;
        Function1 itemSelectionSelectCall = null;
        int itemCommoditieMostVISIBLE = 0;

        SubCommoditie itemCommoditie = commodity;
        SubscribeViewModel itemSelection = viewModel;
        if ((dirtyFlags & 0x1fL) != 0) {

                String itemCommoditieCid = null;
                if (itemCommoditie != null) {
                    itemCommoditieCid = itemCommoditie.getCid();
                }
                SubscribeViewModel.CommodityState stateSelectionState = null;
                if (itemSelection != null) {
                    stateSelectionState = itemSelection.getCommodityState();
                }
                // The current CommodityState is registered at slot 0 on every pass, so a replaced
                // state is observed and the previous one is dropped; a null state unregisters the
                // slot.
                updateRegistration(0, stateSelectionState);

                String stateSelectionStateCommodityCid = null;
                SubCommoditie stateSelectionStateCommodity = null;
                if (stateSelectionState != null) {
                    stateSelectionStateCommodity = stateSelectionState.getCommodity();
                }
                if (stateSelectionStateCommodity != null) {
                    stateSelectionStateCommodityCid = stateSelectionStateCommodity.getCid();
                }

                // The card is selected when its cid matches the selected commodity's cid.
                // Objects.equals counts two nulls as equal, so with no commodity and no selection,
                // or with neither cid set, the card shows as selected.
                booleanResult = java.util.Objects.equals(itemCommoditieCid, stateSelectionStateCommodityCid);
            long dirtyCommodity = dirtyFlags & 0x12L;
            if(dirtyCommodity != 0) {

                    String currency = null;
                    boolean most = false;
                    String days = null;
                    if (itemCommoditie != null) {
                        currency = itemCommoditie.getCurrency();
                        most = itemCommoditie.getMost();
                        days = itemCommoditie.getDays();
                        // With a null commodity the price stays 0, currency and days stay null and
                        // most stays false, and those values go on to the formatters.
                        itemCommoditiePrice = itemCommoditie.getPrice();
                    }
                    if (dirtyCommodity != 0) {
                        dirtyFlags |= most ? 64L : 32L;
                    }

                    itemCommoditieCurrencySymbol = CurrencyFormatter.currencySymbol(currency);
                    // 0 is View.VISIBLE and 8 is View.GONE, so the badge takes no space unless
                    // getMost() is true.
                    itemCommoditieMostVISIBLE = most ? 0 : 8;
                    // recharge_vip_day takes the raw days string as its format argument; the
                    // per-day amount below is formatted first and then placed into
                    // recharge_money_every for tvEvery.
                    daysText = tvDay.getResources().getString(StringIds.recharge_vip_day, days);
                    formatAmount = CurrencyFormatter.formatAmount(currency, itemCommoditiePrice);
                    String amountPerDays = CurrencyFormatter.formatAmountPerDays(currency, itemCommoditiePrice, days);
                    formatAmountPerDays = tvEvery.getResources().getString(StringIds.recharge_money_every, amountPerDays);
            }
                if((dirtyFlags & 0x16L) != 0) {

                        SubscribeViewModel.PurchaseActions actions = null;
                        if (itemSelection != null) {
                            actions = itemSelection.getActions();
                        }

                        if (actions != null) {
                            itemSelectionSelectCall = actions.getSelectCallback();
                        }
            }
        }
        if ((dirtyFlags & 0x1fL) != 0) {
            // For example, setSelection alone leaves 0x4, so this block and the click run while
            // tvMost and the four text views keep their previous values.
            ViewBindings.setSelectedState(this.clRoot, booleanResult);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            ViewBindings.setOnClickWithArg(this.clRoot, itemSelectionSelectCall, itemCommoditie);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            this.tvMost.setVisibility(itemCommoditieMostVISIBLE);
            TextViewBindingAdapter.setText(this.tvEvery, formatAmountPerDays);
            TextViewBindingAdapter.setText(this.tvCurrency, itemCommoditieCurrencySymbol);
            TextViewBindingAdapter.setText(this.tvMoney, formatAmount);
            TextViewBindingAdapter.setText(this.tvDay, daysText);
        }
    }
}

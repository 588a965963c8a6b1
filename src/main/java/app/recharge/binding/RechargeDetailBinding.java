/*
 * Binds a payment detail screen to a PayViewModel: the selected Commoditie's name, bonus and
 * diamond icon, a payIvIcon1 image whose click runs the first-step callback, and the visibility of
 * that image and the tab strip from the selection's ready flag. setDetail and changes of the
 * observed PaymentSelection only OR bits into mDirtyFlags and request a rebind. executeBindings
 * takes and clears the bits and refreshes only the view groups whose masks overlap them,
 * re-reading and re-registering the PaymentSelection on each pass.
 */
package app.recharge.binding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.galretra.live.moduleRecharge.bean.Commoditie;

import app.binding.ImageBindings;
import app.binding.ViewBindings;
import app.diamonds.BR;
import app.diamonds.StringIds;
import app.diamonds.ViewIds;
import app.payment.pricing.DiamondIconMapper;
import app.recharge.pay.PayViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class RechargeDetailBinding extends RechargeTabBaseBinding  {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // Slots 6 and 7 are found by id rather than by tag and carry no expression, so the
        // constructor clears no tag on them.
        viewsWithIds.put(ViewIds.pay_iv_icon, 6);
        viewsWithIds.put(ViewIds.recycleView, 7);
    }
    public final ConstraintLayout clRoot;
    // dirty bits: 0x1 selection, 0x2 detail, 0x4 commodity, 0x8 ready, 0x10 full rebind
    public long mDirtyFlags = -1;

    public RechargeDetailBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
    }
    public RechargeDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one observable slot, the PaymentSelection. By the base constructor's order,
        // ivBack (which shows the diamond icon) is slot 1, tvName 2, tvBonus 3, tab 4, payIvIcon1
        // 5 and the root ConstraintLayout 0.
        super(bindingComponent, root, 1
            , (ImageView) bindings[1]
            , (RoundedImageView) bindings[6]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (ImageView) bindings[5]
            , (RecyclerView) bindings[7]
            , (TabLayout) bindings[4]
            );
        this.ivBack.setTag(null);
        this.clRoot = (ConstraintLayout) bindings[0];
        this.clRoot.setTag(null);
        this.tvName.setTag(null);
        this.tvBonus.setTag(null);
        this.payIvIcon1.setTag(null);
        this.tab.setTag(null);
        setRootTag(root);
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
                return onChangeDetailItem((PayViewModel.PaymentSelection) object, fieldId);
        }
        return false;
    }
    /**
     * A commodity change (0x4, inside mask 0x17) refreshes the name, bonus and icon, and a ready
     * change (0x8, inside mask 0x1b) refreshes visibility; neither touches the click, which
     * depends only on 0x2 and 0x10.
     */
    public final boolean onChangeDetailItem(PayViewModel.PaymentSelection DetailItem, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1;
            }
            return true;
        }
        else if (fieldId == BR.currentCommodity) {
            synchronized (this) {
                mDirtyFlags |= 4;
            }
            return true;
        }
        else if (fieldId == BR.ready) {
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
        // The view model arrives under BR.viewModel but is stored in the detail field; any other
        // id returns false and changes nothing.
        if (BR.viewModel == variableId) {
            setDetail((PayViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDetail(PayViewModel Detail) {
        this.detail = Detail;
        synchronized(this) {
            // 0x2 lies in all three masks, so a new view model refreshes the click, the commodity
            // views and the visibility.
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int itemSelectionItemCommodityValueInt = 0;
        String value = null;
        boolean itemSelectionItemCommodityBonusPositive;
        boolean payIvNextVISIBLE;
        Function0<Unit> payIvNextRootNEXTListenersetValue;
        String bonusText;

        PayViewModel detail = this.detail;
        if ((dirtyFlags & 0x1fL) != 0) {

                if ((dirtyFlags & 0x12L) != 0) {

                        PayViewModel.PayCallbacks detailRootNEXT = null;
                        if (detail != null) {
                            detailRootNEXT = detail.getCallbacks();
                        }

                        if (detailRootNEXT != null) {
                            // Without callbacks the click for payIvIcon1 is bound to null.
                            payIvNextRootNEXTListenersetValue = detailRootNEXT.getOnFirstStep();
                        }
                        else {
                            payIvNextRootNEXTListenersetValue = null;
                        }
                }
                else {
                    payIvNextRootNEXTListenersetValue = null;
                }
                PayViewModel.PaymentSelection itemSelection = null;
                if (detail != null) {
                    itemSelection = detail.getSelection();
                }
                // The current selection is registered at slot 0 on every pass, so replacing it in
                // the view model moves observation to the new object; a null selection unregisters
                // the slot.
                updateRegistration(0, itemSelection);

                String itemSelectionItemCommodityName;
            if((dirtyFlags & 0x17L) != 0) {

                    Commoditie itemSelectionItemCommodity = null;
                    if (itemSelection != null) {
                        itemSelectionItemCommodity = itemSelection.getCommodity();
                    }
                    int itemSelectionItemCommodityBonus;
                    if (itemSelectionItemCommodity != null) {
                        value = itemSelectionItemCommodity.getValue();
                        itemSelectionItemCommodityBonus = itemSelectionItemCommodity.getBonus();
                        itemSelectionItemCommodityName = itemSelectionItemCommodity.getName();
                    }
                    else {
                        itemSelectionItemCommodityName = null;
                        itemSelectionItemCommodityBonus = 0;
                    }

                    // A null value parses as 0. A value that is not a plain integer, such as
                    // "1.5", makes Integer.parseInt throw NumberFormatException.
                    int parsedValue = value != null ? Integer.parseInt(value) : 0;
                    Resources resources = tvBonus.getResources();
                    int sendMoneyRes = StringIds.recharge_send_money;
                    itemSelectionItemCommodityBonusPositive = true;
                    // The local value is reused and now holds the bonus text; for example, a bonus
                    // of 20 fills recharge_send_money with 20. The text is built even for a bonus
                    // of 0 or less, but then the visibility flag passed for tvBonus is false.
                    value = resources.getString(sendMoneyRes, Integer.valueOf(itemSelectionItemCommodityBonus));
                    if (itemSelectionItemCommodityBonus <= 0) {
                        itemSelectionItemCommodityBonusPositive = false;
                    }
                    // Without a commodity the icon resource is 0 instead of a mapper result.
                    itemSelectionItemCommodityValueInt = itemSelectionItemCommodity != null ? DiamondIconMapper.INSTANCE.getDiamondIconRes(parsedValue) : 0;
            }
            else {
                itemSelectionItemCommodityName = null;
                itemSelectionItemCommodityValueInt = 0;
                itemSelectionItemCommodityBonusPositive = false;
            }
            // Ready is read only when 0x1, 0x2, 0x8 or 0x10 is set; otherwise it is false, and the
            // visibility block below does not run either.
            if((dirtyFlags & 0x1bL) != 0 && itemSelection != null) {
                payIvNextVISIBLE = itemSelection.getReady();
            }
            else {
                payIvNextVISIBLE = false;
            }
            // The reused local is swapped: bonusText takes the bonus string, and value takes the
            // commodity name for tvName.
            bonusText = value;
            value = itemSelectionItemCommodityName;
        }
        else {
            bonusText = null;
            payIvNextRootNEXTListenersetValue = null;
            payIvNextVISIBLE = false;
            itemSelectionItemCommodityBonusPositive = false;
        }
        if ((dirtyFlags & 0x17L) != 0) {
            ImageBindings.setImageResource(this.ivBack, itemSelectionItemCommodityValueInt);
            TextViewBindingAdapter.setText(this.tvName, value);
            ViewBindings.setVisible(this.tvBonus, itemSelectionItemCommodityBonusPositive);
            TextViewBindingAdapter.setText(this.tvBonus, bonusText);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            ViewBindings.setOnClick(this.payIvIcon1, payIvNextRootNEXTListenersetValue);
        }
        if ((dirtyFlags & 0x1bL) != 0) {
            // The one ready flag drives both payIvIcon1 and the tab strip.
            ViewBindings.setVisible(this.payIvIcon1, payIvNextVISIBLE);
            ViewBindings.setVisible(this.tab, payIvNextVISIBLE);
        }
    }
}

/*
 * Binds the recharge payment panel to a RechargeViewModel. It shows the selected commodity's icon,
 * price and day texts, binds a click that runs the callbacks' onShowDialog action, and sets the
 * visibility of an icon and the payment tabs from the selection's checked flag. The view model's
 * SelectionState is observed in slot 0, and its balance, checked and commodity property changes
 * set bits 1, 4 and 8. setViewModel sets bit 2 and invalidateAll sets bit 16. executeBindings
 * reads and clears these bits under the lock, and each view group is refreshed only under its own
 * mask.
 */
package app.recharge.binding;

import android.text.SpannableString;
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
import com.galretra.live.moduleRecharge.bean.SubCommoditie;

import app.diamonds.BR;
import app.diamonds.ViewIds;
import app.diamonds.StringIds;
import app.payment.pricing.CurrencyFormatter;
import app.binding.ImageBindings;
import app.binding.ViewBindings;
import app.recharge.pay.RechargeViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class RechargePayBinding extends RechargeChannelTabBaseBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The two views that are not bound by expression are found by id in slots 6 and 7. Slots 0 to
     * 5 hold the root and the five bound views whose tags the constructor clears.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(ViewIds.pay_iv_icon, 6);
        sViewsWithIds.put(ViewIds.recycleView, 7);
    }

    public final ConstraintLayout rootLayout;
    public long dirtyFlags = -1L;

    public RechargePayBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    public RechargePayBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observed slot, used for the view model's SelectionState.
        super(bindingComponent, root, 1, (ImageView) bindings[1], (RoundedImageView) bindings[6], (TextView) bindings[3], (TextView) bindings[2], (ImageView) bindings[5], (RecyclerView) bindings[7], (TabLayout) bindings[4]);

        imgClose.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        tvUserName.setTag(null);
        vipText.setTag(null);
        imgVipIcon.setTag(null);
        payTabs.setTag(null);

        setRootTag(root);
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
            // 16 is the highest bit, and setting it alone makes every mask below (18, 27 and 23)
            // match.
            dirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 holds the SelectionState that executeBindings registers.
                return onChangeItem((RechargeViewModel.SelectionState) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((RechargeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public final boolean onChangeItem(RechargeViewModel.SelectionState item, int fieldId) {
        // A property id other than these three returns false, and no dirty bit is set for it.
        if (fieldId == BR.balance) {
            synchronized (this) {
                dirtyFlags |= 1;
            }
            return true;
        } else if (fieldId == BR.checked) {
            synchronized (this) {
                dirtyFlags |= 4;
            }
            return true;
        } else if (fieldId == BR.commodity) {
            synchronized (this) {
                dirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    public void setViewModel(RechargeViewModel viewModel) {
        // The view model is kept in the inherited field viewModel.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirty;
        Function0<Unit> events = null;
        RechargeViewModel viewModel;
        RechargeViewModel.RechargeCallbacks callbacks;
        RechargeViewModel.SelectionState selection;
        boolean checked = false;
        long price;
        SubCommoditie commodity;
        String icon = null;
        String currency = null;
        String days = null;
        String moneyText = null;
        synchronized (this) {
            dirty = dirtyFlags;
            dirtyFlags = 0;
        }
        viewModel = this.viewModel;
        // Set to null here because callbacks is read only inside the mask-18 branch.
        callbacks = null;


        // Example: a checked-only change gives dirty = 4. Then 4 & 23 refreshes the visibility,
        // while 4 & 27 and 4 & 18 are 0, so the texts and the click stay as they were.
        if ((31 & dirty) != 0) {
            // 处理支付点击回调
            if ((dirty & 18) != 0) {
                if (viewModel != null) {
                    // Mask 18 covers a view model change or a full refresh. The dialog action does
                    // not depend on anything in the selection.
                    callbacks = viewModel.getCallbacks();
                }
                if (callbacks != null) {
                    events = callbacks.getOnShowDialog();
                } else {
                    events = null;
                }
            }

            // 选中状态
            if (viewModel != null) {
                // Read on every pass, not under a narrower mask, because the registration below
                // must follow the current view model's selection.
                selection = viewModel.getSelection();
            } else {
                selection = null;
            }
            // Moves the slot-0 observer to this selection, or clears it when the view model or its
            // selection is null.
            updateRegistration(0, selection);

            // 处理选中商品信息
            if ((dirty & 27) != 0) {

                // This block runs for mask 27 = 16|8|2|1.
                if (selection != null) {
                    commodity = selection.getCommodity();
                }else {
                    commodity = null;
                }

                // 展示选中商品信息
                if (commodity != null) {
                    icon = commodity.getIcon();
                    currency = commodity.getCurrency();
                    price = commodity.getPrice();
                    days = commodity.getDays();
                }else {
                    price = 0L;
                }
                // With no commodity, currency and days are null and price is 0, and those values
                // still go through the formatter and both string resources.
                SpannableString priceTxt = CurrencyFormatter.formatPriceWithDays(currency, price, days);
                // days is overwritten with the formatted day-count text, and priceTxt feeds the
                // money string shown in tvUserName.
                days = vipText.getResources().getString(StringIds.recharge_vip_day,days);
                moneyText = tvUserName.getResources().getString(StringIds.recharge_money,priceTxt);

            }
              // 处理选中状态（控制图标与Tab的显隐）
            if ((23 & dirty) != 0) {
                // This check runs for mask 23 = 16|4|2|1. A null selection counts as unchecked,
                // which hides both views below.
                if (selection != null) {
                    checked = selection.getChecked();
                }else {
                    checked = false;
                }
            }


        }

        // 加载选中商品的图标
        if ((dirty & 27) != 0) {
            // Uses the same mask 27 as the block that computed these values, so they come from
            // this pass.
            ImageBindings.setDefaultImage(imgClose, icon);
            // 绑定价格文本
            TextViewBindingAdapter.setText(tvUserName, moneyText);
            // 绑定天数文本
            TextViewBindingAdapter.setText(vipText, days);
        }
        
        // 绑定点击事件
        if ((dirty & 18) != 0) {
            // Under mask 18, events is the value just read. Outside that mask this line is
            // skipped, so the null default is not applied.
            ViewBindings.setOnClick(imgVipIcon, events);
        }
        // 绑定可见性（选中时显示图标与Tab布局）
        if ((dirty & 23) != 0) {
            // Uses the same mask 23. The icon and the tab layout both follow checked.
            ViewBindings.setVisible(imgVipIcon, checked);
            ViewBindings.setVisible(payTabs, checked);
        }


    }
}

/*
 * Binds the diamonds screen's title text to the view model's countdown value. The countdown is a
 * LiveData kept in observed slot 0, so a change to its value marks bit 1 through onFieldChange;
 * setViewModel marks bit 2 and invalidateAll marks bit 4. executeBindings then re-reads the
 * LiveData, re-registers it and writes its value as text. The balance, icon, close and list views
 * are exposed but not bound here.
 */
package app.recharge.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.diamonds.BR;
import app.diamonds.ViewIds;
import app.recharge.pay.TimerViewModel;

public class DiamondsBinding extends DiamondsBaseBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id table for mapBindings. The ids take slots 2 to 5, while slot 0 (the root) and slot 1 (the
     * title) are not listed here.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(ViewIds.tv_balance, 2);
        sViewsWithIds.put(ViewIds.iv_icon, 3);
        sViewsWithIds.put(ViewIds.iv_close, 4);
        sViewsWithIds.put(ViewIds.rv_diamonds, 5);
    }

    public final LinearLayout rootLayout;
    public long dirtyFlags = -1L;

    public DiamondsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public DiamondsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed fields: the single LiveData slot used by onFieldChange
        // and updateLiveDataRegistration.
        super(bindingComponent, root, 1 , (TextView) bindings[1], (ImageView) bindings[4], (ImageView) bindings[3], (RecyclerView) bindings[5], (TextView) bindings[2]);
        
        titleText.setTag(null);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);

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
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only observed slot. Any other slot id falls through and returns
                // false.
                return onChangeBalance((MutableLiveData<Long>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((TimerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public final boolean onChangeBalance(MutableLiveData<Long> balance, int fieldId) {
        // Only BR._all marks bit 1. Any other field ID returns false and schedules nothing.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    public void setViewModel(TimerViewModel viewModel) {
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
        LiveData<Long> balance = null;
        String balanceString = null;
        TimerViewModel viewModel;
        synchronized (this) {
            dirty = dirtyFlags;
            dirtyFlags = 0;
        }
        viewModel = this.viewModel;


        if ((dirty & 7) != 0) {
            // 更新LiveData注册
            if (viewModel != null) {
                // Re-read on every pass, so if getCountdown returns a different LiveData, the new
                // one is the one observed.
                balance = viewModel.getCountdown();
            }
            // Moves the slot-0 observer to the current LiveData, or drops it when balance is null
            // because the view model is null.
            updateLiveDataRegistration(0, balance);

            // safeUnbox turns a null value into 0, so a missing view model or an empty LiveData
            // shows "0", and a value of 120 shows "120".
            balanceString = String.valueOf(safeUnbox(balance != null ? balance.getValue() : null));

        }

        // 应用绑定表达式

        // 绑定余额文本
        if ((dirty & 7) != 0) {
            // 绑定LiveData数据到TextView
            TextViewBindingAdapter.setText(titleText, balanceString);
        }
        

    }

}

/*
 * Binds one sub-country row: the flag path is loaded into the image, the name goes into the text,
 * and a click on the root LinearLayout passes the sub-country to the listener's item callback.
 * Each setter stores its value, sets a dirty bit (1 for the sub-country, 2 for the listener, 4 for
 * a full refresh) and requests a rebind. executeBindings takes and clears the bits under the lock
 * and refreshes only the views those bits cover.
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

import com.galretra.live.moduleRecharge.bean.SubCountrys;

import app.binding.ImageBindings;
import app.binding.ViewBindings;
import app.diamonds.BR;
import app.recharge.adapter.SubCountryAdapter;

import kotlin.jvm.functions.Function1;

public class SubCountryItemBinding extends SubCountryBaseBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;

    public final LinearLayout rootLayout;
    public long dirtyFlags = -1L;

    public SubCountryItemBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings returns three views: index 0 is the root LinearLayout, 1 the flag image and
        // 2 the name text, as cast in the next constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public SubCountryItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0 , (ImageView) bindings[1], (TextView) bindings[2]);
        
        // Each bound view's tag is reset to null, and setRootTag then links the root view to this
        // binding.
        flagImage.setTag(null);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        nameText.setTag(null);

        setRootTag(root);
        // Sets the full-refresh bit, so the first pass fills the image, the text and the click
        // before any setter has run.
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
        // Any id other than item or viewModel returns false, so the caller learns that the
        // variable is not part of this layout.
        if (BR.item == variableId) {
            setSubCountry((SubCountrys) variable);
        }
        else if (BR.viewModel == variableId) {
            setCallbacks((SubCountryAdapter.SubCountryClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSubCountry(SubCountrys subCountry) {
        this.subCountry = subCountry;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    public void setCallbacks(SubCountryAdapter.SubCountryClickListener callbacks) {
        this.subCountryCallbacks = callbacks;
        synchronized (this) {
            dirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirty;
        SubCountrys subCountry;
        String nationalFlagPath = null;
        String countryName = null;
        Function1 onItemClick = null;
        SubCountryAdapter.SubCountryClickListener callbacks;
        synchronized (this) {
            dirty = dirtyFlags;
            // Copying and clearing under one lock means a setter that runs during this pass keeps
            // its bit for the next pass.
            dirtyFlags = 0;
        }
        subCountry = this.subCountry;
        callbacks = subCountryCallbacks;

        if ((dirty & 7) != 0) {
            // Mask 5 covers a sub-country change or a full refresh. A null sub-country leaves the
            // path and name null, and both views are then given null.
            if ((dirty & 5) != 0) {

                if (subCountry != null) {
                    nationalFlagPath = subCountry.getNationalFlagPath();
                    countryName = subCountry.getCountryName();
                }
            }
            // 直接获取事件
            if (callbacks != null) {
                // Read on any dirty bit, not only bit 2, because the click binding needs this
                // callback together with the current sub-country.
                onItemClick = callbacks.getOnItemClick();
            }
        }

        // 应用绑定表达式

        // 加载国旗图标URL
        if ((dirty & 5) != 0) {
            ImageBindings.setDefaultImage(flagImage, nationalFlagPath);
            TextViewBindingAdapter.setText(nameText, countryName);
        }
        
        // 绑定点击事件
        if ((dirty & 7) != 0) {
            // Example: setSubCountry alone gives dirty = 1. Both 1 & 5 and 1 & 7 match, so the
            // image, the text and the click argument all move to the new sub-country.
            ViewBindings.setOnClickWithArg(rootLayout, onItemClick, subCountry);
        }

    }

}

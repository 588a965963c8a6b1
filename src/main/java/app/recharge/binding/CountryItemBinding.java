/*
 * Binds one country row: the country's flag path is loaded into the image, its name goes into the
 * text, and a click on the root layout hands the country to the listener's item callback. Setters
 * store a value, mark a dirty bit (1 for the country, 2 for the listener, 4 for a full refresh)
 * and request a rebind. executeBindings clears the bits under the lock and refreshes only what
 * those bits cover.
 */
package app.recharge.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.galretra.live.moduleRecharge.bean.Countrys;

import app.binding.ImageBindings;
import app.binding.ViewBindings;
import app.diamonds.BR;
import app.recharge.adapter.CountryAdapter;

import kotlin.jvm.functions.Function1;

public class CountryItemBinding extends CountryBaseBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;

    public final ConstraintLayout rootLayout;
    public long dirtyFlags = -1L;

    public CountryItemBinding(DataBindingComponent bindingComponent, View root) {
        // Three views come back from the root: index 0 is the root layout, 1 the flag image and 2
        // the name text.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public CountryItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0 , (ImageView) bindings[1], (TextView) bindings[2]);
        
        flagImage.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        nameText.setTag(null);

        setRootTag(root);
        // Sets the full-refresh bit, so the first pass fills every view before any setter has run.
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
        // Returns false for ids other than item and viewModel, so the caller knows that this
        // layout has no such variable.
        if (BR.item == variableId) {
            setCountry((Countrys) variable);
        }
        else if (BR.viewModel == variableId) {
            setCallbacks((CountryAdapter.CountryClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCountry(Countrys country) {
        this.country = country;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    public void setCallbacks(CountryAdapter.CountryClickListener callbacks) {
        this.countryCallbacks = callbacks;
        synchronized (this) {
            dirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirty;
        Countrys country;
        String nationalFlagPath = null;
        String countryName = null;
        Function1 onItemClick = null;
        CountryAdapter.CountryClickListener callbacks;
        synchronized (this) {
            dirty = dirtyFlags;
            // The read and the clear happen under the same lock, so a setter that races this pass
            // keeps its bit for the next pass.
            dirtyFlags = 0;
        }
        country = this.country;
        callbacks = countryCallbacks;

        if ((dirty & 7) != 0) {
            // Mask 5 covers a country change or a full refresh. A null country leaves the path and
            // the name null, and the image and text are then given null.
            if ((dirty & 5) != 0) {

                if (country != null) {
                    nationalFlagPath = country.getNationalFlagPath();
                    countryName = country.getCountryName();
                }
            }
            // 直接获取事件
            if (callbacks != null) {
                // Read on any dirty bit, because the click binding below pairs this callback with
                // the current country.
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
            // Example: setCallbacks alone gives dirty = 2. Since 2 & 5 is 0, the image and text
            // stay, while 2 & 7 rebinds the click with the stored country.
            ViewBindings.setOnClickWithArg(rootLayout, onItemClick, country);
        }

    }

}

/*
 * Base type for a sub-country row binding. It holds the flag image and name views, set once at
 * construction, plus the sub-country and click-listener slots that a subclass sets and reads while
 * binding.
 */
package app.recharge.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.galretra.live.moduleRecharge.bean.SubCountrys;

import app.recharge.adapter.SubCountryAdapter;

public abstract class SubCountryBaseBinding extends ViewDataBinding {

    public final ImageView flagImage;
    public final TextView nameText;

    public SubCountrys subCountry;

    /**
     * Starts null. In the shown subclass a null listener leaves the row click bound with no
     * callback.
     */
    public SubCountryAdapter.SubCountryClickListener subCountryCallbacks;


    public SubCountryBaseBinding(Object bindingComponent, View root, int localFieldCount, ImageView flagImage, TextView nameText) {
        super( bindingComponent, root, localFieldCount);
        this.flagImage = flagImage;
        this.nameText = nameText;
    }
}

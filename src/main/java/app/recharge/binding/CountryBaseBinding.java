/*
 * Base type for a country row binding. It holds the flag image and name views, set once at
 * construction, plus the country and click-listener slots that a subclass sets and reads while
 * binding.
 */
package app.recharge.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.galretra.live.moduleRecharge.bean.Countrys;

import app.recharge.adapter.CountryAdapter;

public abstract class CountryBaseBinding extends ViewDataBinding {

    public final ImageView flagImage;
    public final TextView nameText;

    public Countrys country;

    /**
     * Starts null. In the shown subclass a null listener means the row click is bound with no
     * callback.
     */
    public CountryAdapter.CountryClickListener countryCallbacks;


    public CountryBaseBinding(Object bindingComponent, View root, int localFieldCount, ImageView flagImage, TextView nameText) {
        super( bindingComponent, root, localFieldCount);
        this.flagImage = flagImage;
        this.nameText = nameText;
    }
}

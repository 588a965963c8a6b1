/*
 * Base type for one commodity row binding. It keeps the row's icon, price and day-count views,
 * which are set once in the constructor, and two mutable slots that a subclass fills and reads
 * when it updates those views.
 */
package app.recharge.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.galretra.live.moduleRecharge.bean.SubCommoditie;

import app.recharge.pay.SubscribeViewModel;

public abstract class CommodityBaseBinding extends ViewDataBinding {

    public final ImageView iconImage;
    public final TextView priceText;
    public final AppCompatTextView daysText;

    public SubCommoditie commodity;

    /**
     * Starts null. While it is null, the shown subclass binds the row click with no callback.
     */
    public SubscribeViewModel commodityCallbacks;


    public CommodityBaseBinding(Object bindingComponent, View root, int localFieldCount, ImageView iconImage, TextView priceText, AppCompatTextView daysText) {
        super( bindingComponent, root, localFieldCount);
        this.iconImage = iconImage;
        this.priceText = priceText;
        this.daysText = daysText;
    }
}

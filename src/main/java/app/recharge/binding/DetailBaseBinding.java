/*
 * Base type for a detail row binding. It holds title, time and price text views, passed in by a
 * subclass and fixed for the binding's lifetime, and declares no data slots.
 */
package app.recharge.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class DetailBaseBinding extends ViewDataBinding {

    public final TextView titleText;
    public final TextView timeText;
    public final TextView priceText;


    public DetailBaseBinding(Object bindingComponent, View root, int localFieldCount, TextView titleText, TextView timeText, TextView priceText) {
        super( bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.timeText = timeText;
        this.priceText = priceText;
    }


}

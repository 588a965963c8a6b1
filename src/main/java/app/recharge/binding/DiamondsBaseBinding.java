/*
 * Base type for the diamonds screen binding. It holds the title, balance, close and icon views and
 * the diamonds list, all set once at construction, plus one view model slot whose countdown the
 * shown subclass displays.
 */
package app.recharge.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.recharge.pay.TimerViewModel;

public abstract class DiamondsBaseBinding extends ViewDataBinding {

    public final TextView titleText;
    public final ImageView closeImage;
    public final ImageView iconImage;
    public final RecyclerView diamondsList;
    public final TextView balanceText;

    /**
     * Starts null. While it is null, the shown subclass has no countdown LiveData to observe and
     * shows 0.
     */
    public TimerViewModel viewModel;

    public DiamondsBaseBinding(Object bindingComponent, View root, int localFieldCount, TextView titleText, ImageView closeImage, ImageView iconImage, RecyclerView diamondsList, TextView balanceText) {
        super( bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.closeImage = closeImage;
        this.iconImage = iconImage;
        this.diamondsList = diamondsList;
        this.balanceText = balanceText;
    }


}

/*
 * Abstract holder shared by item layouts such as MonthlyRechargeBinding. It stores the background
 * view and the currency, amount and day texts, plus the mutable viewModel and commodity fields
 * that the subclass setters assign before executeBindings reads them.
 */
package app.recharge.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.recharge.pay.SubscribeViewModel;

import com.galretra.live.moduleRecharge.bean.SubCommoditie;

public abstract class RechargeItemBaseBinding extends ViewDataBinding  {

    public SubscribeViewModel viewModel;
    public SubCommoditie commodity;
    public final View bgView;
    public final TextView tvCurrency;
    public final TextView tvMoney;
    public final TextView tvDay;

    public RechargeItemBaseBinding(Object bindingComponent, View root, int localFieldCount
        , View BgView
        , TextView TvCurrency
        , TextView TvMoney
        , TextView TvDay
        ) {
        super(bindingComponent, root, localFieldCount);
        this.bgView = BgView;
        this.tvCurrency = TvCurrency;
        this.tvMoney = TvMoney;
        this.tvDay = TvDay;
    }
}

package app.recharge.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.recharge.pay.PaymentViewModel2;

import com.galretra.live.base.widget.IToolbar;

/**
 * 充值对话框基础抽象类
 * 
 * DataBinding的基础抽象类，用于将充值对话框的UI组件与ViewModel进行绑定，
 * 实现类为RechargeDialogBindingImpl
 * 
 * <p>
 * 结合 PaymentViewModel2 进行UI-逻辑分离
 * </p>
 */
public abstract class RechargeDialogBinding extends ViewDataBinding {
    
    // ========== 布局中的UI组件绑定 ==========
    
    /**
     * 国家选择布局
     * 可见性由ViewModel控制
     */
    public final ConstraintLayout rootLayout;
    
    /**
     * 顶部工具栏
     */
    public final IToolbar toolbar;
    
    /**
     * 余额提示布局
     */
    public final ConstraintLayout llBalance;
    
    
    /**
     * 国旗图标
     * 显示已选中国家的国旗
     */
    public final ImageView flagImage;
    
    /**
     * 国家显示文本
     * 显示用户已选中的国家名称
     */
    public final TextView countryText;
    
    /**
     * 钻石充值选项列表
     */
    public final RecyclerView diamondsRecycler;
    
    /**
     * 用户钻石余额文本
     * 显示用户当前拥有的钻石数量
     */
    public final TextView balanceText;
    
    /**
     * 提示信息文本
     */
    public final TextView tipText;
    
    /**
     * 背景视图
     */
    public final View bgView;

    
    // ========== ViewModel 绑定 ==========
    
    /**
     * ViewModel数据绑定字段
     */
    public PaymentViewModel2 viewModel;

    
    /**
     * 主要构造函数
     * 
     * @param bindingComponent 数据绑定组件
     * @param root 根视图
     * @param localFieldCount 字段计数
     * @param rootLayout 国家选择布局
     * @param toolbar 工具栏
     * @param llBalance 余额提示布局
     * @param flagImage 国旗图标
     * @param countryText 国家名称文本
     * @param diamondsRecycler 钻石充值选项列表
     * @param balanceText 余额显示文本
     * @param tipText 提示信息文本
     * @param bgView 背景视图
     */
    public RechargeDialogBinding(Object bindingComponent, View root, int localFieldCount, 
                                 ConstraintLayout rootLayout,IToolbar toolbar, 
                                 ConstraintLayout llBalance,  ImageView flagImage, 
                                 TextView countryText, RecyclerView diamondsRecycler, 
                                 TextView balanceText, TextView tipText, View bgView) {
        // localFieldCount is how many observable fields the subclass may register.
        // RechargeDialogBindingImpl passes 3, matching its onFieldChange cases 0 to 2.
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
        this.llBalance = llBalance;

        // The views arrive already looked up by the subclass, in the order of its bindings array.
        // A swapped argument assigns the wrong view or fails the cast there. llRoot is not passed
        // here; the subclass keeps it.
        this.flagImage = flagImage;
        this.countryText = countryText;
        this.diamondsRecycler = diamondsRecycler;
        this.balanceText = balanceText;
        this.tipText = tipText;
        this.bgView = bgView;
    }

}

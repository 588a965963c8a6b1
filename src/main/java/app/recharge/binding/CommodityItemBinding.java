package app.recharge.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.recharge.pay.PaymentViewModel2;

import com.galretra.live.moduleRecharge.bean.Commoditie;

/**
 * 钻石列表项布局基础抽象类
 * 
 * DataBinding的基础抽象类，用于将钻石商品项的UI组件与ViewModel进行绑定，
 * 实现类为CommodityItemBindingImpl
 * 
 * 负责管理钻石充值列表中单个钻石商品项的UI展示和交互绑定
 */
public abstract class CommodityItemBinding extends ViewDataBinding {
    
    /**
     * VIP天数文本显示
     * 显示购买钻石可获得的VIP天数信息
     */
    public final TextView vipDaysText;
    
    /**
     * 钻石图标
     * 根据钻石数量显示对应的图标
     */
    public final ImageView tagImage;
    
    /**
     * 额外赠送文本
     * 显示购买钻石时可获得的额外赠送信息
     */
    public final TextView bonusText;
    
    /**
     * 钻石数量文本
     * 显示商品包含的钻石数量
     */
    public final TextView valueText;
    
    /**
     * 价格文本
     * 显示商品的售价信息
     */
    public final TextView priceText;
    
    // ========== 数据绑定字段 ==========
    
    /**
     * ViewModel数据绑定字段
     * 绑定PaymentViewModel2中的UI状态和操作
     */
    public PaymentViewModel2 viewModel;
    
    /**
     * 钻石商品数据绑定字段
     * 绑定具体的钻石商品数据实体
     */
    public Commoditie commodity;

    /**
     * 主要构造函数
     * 
     * @param bindingComponent 数据绑定组件
     * @param root 根视图
     * @param localFieldCount 字段计数
     * @param vipDaysText VIP天数文本
     * @param tagImage 钻石图标
     * @param bonusText 额外赠送文本
     * @param valueText 钻石数量文本
     * @param priceText 价格文本
     */
    public CommodityItemBinding(Object bindingComponent, View root, int localFieldCount, 
                                 TextView vipDaysText, ImageView tagImage, TextView bonusText, 
                                 TextView valueText, TextView priceText) {
        // CommodityItemBindingImpl passes 0, so nothing is observed. The views refresh only when
        // setCommodity or setViewModel is called. The discount views are held by that subclass,
        // not here.
        super(bindingComponent, root, localFieldCount);
        this.vipDaysText = vipDaysText;
        this.tagImage = tagImage;
        this.bonusText = bonusText;
        this.valueText = valueText;
        this.priceText = priceText;
    }
}

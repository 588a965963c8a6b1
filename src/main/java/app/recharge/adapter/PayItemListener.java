package app.recharge.adapter;

import com.galretra.live.moduleRecharge.bean.Commoditie;
import com.galretra.live.moduleRecharge.bean.PayMentModel;

import org.jetbrains.annotations.NotNull;

/**
 * 支付方式项点击监听器
 * 用于处理支付方式选择事件
 */
public interface PayItemListener {
    // 支付方式选择回调，接收支付方式和商品信息
    void onPaySelected(@NotNull PayMentModel model, @NotNull Commoditie commoditie);
}

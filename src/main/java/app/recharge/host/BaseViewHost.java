package app.recharge.host;

import android.os.Bundle;

import app.ui.base.BaseViewModel;

import org.jetbrains.annotations.Nullable;

/**
 * 基础视图宿主接口
 * 定义了视图组件的基本行为规范
 * 
 * 主要功能：
 * 1. 提供视图布局资源ID
 * 2. 提供变量ID用于数据绑定
 * 3. 提供视图创建完成回调
 * 4. 可选的ViewModel支持
 */
public interface BaseViewHost<VM extends BaseViewModel> {
    /**
     * 获取布局资源ID
     * 
     * @param resources 传入的Bundle
     * @return 布局资源ID
     */
    int getLayoutRes(@Nullable Bundle resources);

    /**
     * 获取变量ID
     * 
     * @return 变量ID
     */
    int getVariableId();

    /**
     * 视图创建完成回调
     */
    void onViewCreated2();

    void showLoading();

    void dismissLoading();

    /**
     * 清除缓存（默认无缓存）
     */
    default void clearCache() {
    }

    /**
     * 提供ViewModel，默认没有
     */
    @Nullable
    default VM obtainViewModel() {
        return BaseViewHostDefaults.getViewModel(this);
    }

    /**
     * 默认实现类
     */
    final class BaseViewHostDefaults {
        /**
         * 获取ViewModel（默认实现）
         * 
         * @param viewModelHolder ViewModel持有者
         * @return ViewModel实例，默认返回null
         */
        @Nullable
        public static <VM extends BaseViewModel> VM getViewModel(BaseViewHost<VM> viewModelHolder) {
            // Hosts that do not supply a view model get null here, so callers must handle a host
            // without a view model.
            return null; // 默认没有ViewModel
        }
    }
}

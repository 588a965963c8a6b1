/*
 * Sets up the ARouter routing library and LiveEventBus through one shared instance. Both methods
 * read Config.instance.isDebug() when called, so the static debugEnabled flag must already be set
 * for debug logging to take effect.
 */
package app.bootstrap;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.jetbrains.annotations.NotNull;

import app.debug.Config;

/**
 * 路由和事件总线初始化器
 * 
 * 提供 ARouter 路由框架和 LiveEventBus 事件总线的初始化功能。
 */
public final class RouterInitializer {
    /** 单例实例 */
    public static final RouterInitializer INSTANCE = new RouterInitializer();
    
    /**
     * 初始化 ARouter 路由框架
     * 
     * 调试模式下开启日志、调试模式和堆栈打印。
     * 
     * @param application Application 实例
     */
    public final void initRouter(@NotNull Application application) {
        // The debug switches must be turned on before ARouter.init, because the library reads them
        // during initialization.
        if (Config.instance.isDebug()) {
            ARouter.openLog();
            ARouter.openDebug();
            ARouter.printStackTrace();
        }
        ARouter.init(application);
    }
    
    /**
     * 初始化 LiveEventBus 事件总线
     * 
     * 开启自动清理，调试模式下开启日志。
     */
    public final void initEventBus() {
        LiveEventBus.config()
                .autoClear(true)
                .enableLogger(Config.instance.isDebug());
    }
}

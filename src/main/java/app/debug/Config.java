package app.debug;

/**
 * 调试配置单例类
 * 
 * 提供全局调试标志。
 */
public final class Config {
    /** 调试模式启用标志 */
    public static boolean debugEnabled = false;
    
    /** 单例实例 */
    public static final Config instance = new Config();
    
    /**
     * 检查当前是否处于调试模式
     * 
     * @return true 表示调试模式已启用，false 表示未启用
     */
    public final boolean isDebug() {
        // Reads the static flag on each call, so it must be set before the initializers read it.
        return debugEnabled;
    }
}

/*
 * Holds two int resource ids as constants; download_wait is the dialog title id used by
 * AliyunUploader.
 */
package app.upload;

// 字符串资源 ID
public final class StringRes {
    public static final int app_name = 2131820643;          // 应用名称
    public static final int download_wait;                  // 下载等待提示

    static {
        download_wait = 2131820778;
    }
}

/*
 * Holds three int values for a banner (icon, title and content), with value-based equals, hashCode
 * and toString over exactly those three fields. The fields are public and mutable, so changing one
 * after a banner is placed in a hash-based collection changes its hash.
 */
package app.recharge.adapter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * VIP横幅信息类
 * 用于封装VIP横幅的图标、标题和内容信息
 */
public final class VipBanner {
    // VIP图标
    public int icon;
    // VIP标题
    public int title;
    // VIP内容描述
    public int content;

    /**
     * VIP横幅构造函数
     * 
     * @param icon VIP图标
     * @param title VIP标题
     * @param content VIP内容描述
     */
    public VipBanner(int icon, int title, int content) {
        this.icon = icon;
        this.title = title;
        this.content = content;
    }

    /**
     * 获取VIP内容描述
     *
     * @return VIP内容描述
     */
    public final int getContent() {
        return content;
    }

    /**
     * 获取VIP图标
     *
     * @return VIP图标
     */
    public final int getIcon() {
        return icon;
    }

    /**
     * 获取VIP标题
     *
     * @return VIP标题
     */
    public final int getTitle() {
        return title;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        // instanceof is also false for null, so equals(null) returns false.
        if (!(other instanceof VipBanner)) {
            return false;
        }
        VipBanner that = (VipBanner) other;
        if (this.icon != that.icon) {
            return false;
        }
        if (this.title != that.title) {
            return false;
        }
        return this.content == that.content;
    }

    @Override
    public int hashCode() {
        int result = icon;
        // Standard 31-multiplier fold: icon 1, title 2 and content 3 give (1*31+2)*31+3 = 1026,
        // and larger values simply wrap on int overflow.
        result = 31 * result + title;
        result = 31 * result + content;
        return result;
    }

    @NotNull
    @Override
    public String toString() {
        return "VipBanner(icon=" + icon + ", title=" + title + ", content=" + content + ')';
    }
}

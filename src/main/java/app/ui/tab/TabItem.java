/*
 * Holds the title, the two icon resource ids and the badge count that BottomNavItemView reads to
 * draw one tab.
 */
package app.ui.tab;

public class TabItem {

    public String title;           //标题
    public int normalIcon;         //未选中图标
    public int selectedIcon;       //选中图标
    /**
     * Starts at 0, which BottomNavItemView shows as a hidden badge.
     */
    public int badgeCount;         //消息角标

    public TabItem(String title, int normalIcon, int selectedIcon) {
        this.title = title;
        this.normalIcon = normalIcon;
        this.selectedIcon = selectedIcon;
    }

    public int getBadgeCount() {
        return badgeCount;
    }

    /**
     * 选中图标
     */
    public int getSelectedIcon() {
        return selectedIcon;
    }

    /**
     * 标题
     */
    public String getTitle() {
        return title;
    }

    /**
     * 未选中图标
     */
    public int getNormalIcon() {
        return normalIcon;
    }

    /**
     * Only stores the count; the view shows it after its refreshBadge or updateAll runs.
     */
    public void setBadgeCount(int badgeCount) {
        this.badgeCount = badgeCount;
    }
}

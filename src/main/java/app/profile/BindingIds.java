/*
 * Re-exports the data-binding variable ids used by the Mine bindings. Each one equals the entry of
 * the same name in app.diamonds.BR, so setVariable calls here and in that package agree.
 */
package app.profile;

/**
 * Data-binding variable ids of the Mine bindings (one BR numbering: app.diamonds.BR).
 */
public final class BindingIds {
    /**
     * The one renamed entry: all carries the value of app.diamonds.BR._all.
     */
    public static final int all = app.diamonds.BR._all;
    /**
     * b and d are taken over unchanged from app.diamonds.BR.
     */
    public static final int b = app.diamonds.BR.b;
    public static final int cancelVisible = app.diamonds.BR.cancelVisible;
    public static final int confirmEnabled = app.diamonds.BR.confirmEnabled;
    public static final int d = app.diamonds.BR.d;
    public static final int dnd = app.diamonds.BR.dnd;
    public static final int introText = app.diamonds.BR.introText;
    public static final int introduction = app.diamonds.BR.introduction;
    public static final int item = app.diamonds.BR.item;
    public static final int notify = app.diamonds.BR.notify;
    public static final int position = app.diamonds.BR.position;
    public static final int presenter = app.diamonds.BR.presenter;
    public static final int titleVisible = app.diamonds.BR.titleVisible;
    public static final int todayVisible = app.diamonds.BR.todayVisible;
    public static final int viewModel = app.diamonds.BR.viewModel;
    public static final int visibilityState = app.diamonds.BR.visibilityState;
    public static final int yearVisible = app.diamonds.BR.yearVisible;
}

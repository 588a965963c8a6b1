package app.live.module.home;

/**
 * The home bindings' variable ids, in the app's one numbering (app.diamonds.BR).
 */
public final class BR {
    public static final int _all = app.diamonds.BR._all;
    public static final int model = app.diamonds.BR.model;
    public static final int viewModel = app.diamonds.BR.viewModel;
    public static final int handler = app.diamonds.BR.handler;
}

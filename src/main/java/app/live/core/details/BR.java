package app.live.core.details;

/** The details bindings' variable ids, in the app's one numbering (app.diamonds.BR). */
public final class BR {
    public static final int _all = app.diamonds.BR._all;
    public static final int empty = app.diamonds.BR.empty;
    public static final int item = app.diamonds.BR.item;
    public static final int viewModel = app.diamonds.BR.viewModel;
}

package app.message;

/** Data-binding variable ids of the message bindings: the app's one numbering, app.diamonds.BR. */
public final class BindingIds {
    public static final int hasInput = app.diamonds.BR.hasInput;
    public static final int inputText = app.diamonds.BR.inputText;
    public static final int loading = app.diamonds.BR.loading;
    public static final int model = app.diamonds.BR.model;
    public static final int viewModel = app.diamonds.BR.viewModel;
}

package app.im.rongyun;

/** Data-binding variable ids of the message screens: the app's one numbering, app.diamonds.BR. */
public final class BindingIds {
    public static final int actions = app.diamonds.BR.actions;
    /** A whole LiveData value changed: the runtime reports it under BR._all. */
    public static final int all = app.diamonds.BR._all;
    public static final int emojiVisible = app.diamonds.BR.emojiVisible;
    public static final int hasInput = app.diamonds.BR.hasInput;
    public static final int inputText = app.diamonds.BR.inputText;
    public static final int item = app.diamonds.BR.item;
    public static final int model = app.diamonds.BR.model;
    public static final int viewModel = app.diamonds.BR.viewModel;
    public static final int voiceMode = app.diamonds.BR.voiceMode;
}

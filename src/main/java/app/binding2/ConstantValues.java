package app.binding2;

public class ConstantValues {

    /**
     * Set in a static block, so these are not compile-time constants. They are read at runtime and
     * cannot be used as switch case labels.
     */
    public static final int FIRST_VALUE;
    public static final int SECOND_VALUE;
    public static final int THIRD_VALUE;

    // The binding variable ids the home adapters and fragments pass, in the app's one numbering.
    public static final int model = app.diamonds.BR.model;
    public static final int handler = app.diamonds.BR.handler;
    public static final int viewModel = app.diamonds.BR.viewModel;
    public static final int item = app.diamonds.BR.item;

    static {
        FIRST_VALUE = 0;
        SECOND_VALUE = 18;
        THIRD_VALUE = 42;
    }
}

package app.binding2;

public class ConstantValues {

    /**
     * Set in a static block, so these are not compile-time constants. They are read at runtime and
     * cannot be used as switch case labels.
     */
    public static final int FIRST_VALUE;
    public static final int SECOND_VALUE;
    public static final int THIRD_VALUE;

    static {
        FIRST_VALUE = 0;
        SECOND_VALUE = 18;
        THIRD_VALUE = 42;
    }
}

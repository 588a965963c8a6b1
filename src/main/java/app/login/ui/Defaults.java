/*
 * Supplies binding variable ids 0 and 42, which LoginDataBinderMapper.convertBrIdToString turns
 * into names.
 */
package app.login.ui;

public class Defaults {
    public static final int zeroValue;
    public static final int defaultValue;

    static {
        zeroValue=0;
        defaultValue=42;
    }
}

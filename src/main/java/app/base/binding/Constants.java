/*
 * Holds one shared int constant, LIMIT, set to 14.
 */
package app.base.binding;

public class Constants {
    public final static int LIMIT = 14;
}

/*
 * Declares a single boolean switch that implementations report through isEnabled.
 */
package app.call;

public interface FeatureFlag {
    boolean isEnabled();
}

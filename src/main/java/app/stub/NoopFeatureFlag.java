/*
 * Implements FeatureFlag with a fixed answer: isEnabled always returns false.
 */
package app.stub;

import app.call.FeatureFlag;

public final class NoopFeatureFlag implements FeatureFlag {
    @Override
    public boolean isEnabled() {
        return false;
    }
}

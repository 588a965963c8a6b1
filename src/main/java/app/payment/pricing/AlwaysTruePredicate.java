/*
 * CountryDialog attaches this as the cancel view's callback; onClick ignores the view it is given.
 */
package app.payment.pricing;

import android.view.View;

import app.listener.ClickCallback;

import org.jetbrains.annotations.NotNull;

/* Click callback that always returns true. */
public final class AlwaysTruePredicate implements ClickCallback {
    @Override
    public boolean onClick(@NotNull View view) {
        return true;
    }
}

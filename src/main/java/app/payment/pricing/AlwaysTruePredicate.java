package app.payment.pricing;

import android.view.View;

import app.client.core.dialog.callback.ClickCallback;

import org.jetbrains.annotations.NotNull;

/* Click callback that always returns true. */
public final class AlwaysTruePredicate implements ClickCallback {
    /**
     * The view is ignored, so the result never depends on it.
     */
    @Override
    public boolean test(@NotNull View view) {
        return true;
    }
}

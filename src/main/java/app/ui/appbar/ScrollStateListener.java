/*
 * Turns app bar offset changes into three states and calls onStateChanged only when the new state
 * differs from the last one seen. Offset 0 is EXPANDED, an absolute offset at or beyond the total
 * scroll range is COLLAPSED, and anything in between is IDLE; for example, with a range of 300,
 * offsets from -1 to -299 are IDLE.
 */
package app.ui.appbar;

import com.google.android.material.appbar.AppBarLayout;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class ScrollStateListener implements AppBarLayout.OnOffsetChangedListener {
    /**
     * Because the state starts at IDLE, a first offset inside the range fires no callback.
     */
    public OffsetState currentState = OffsetState.IDLE;

    public abstract void onStateChanged(@Nullable AppBarLayout appBarLayout, @Nullable OffsetState state);

    @Override
    public void onOffsetChanged(@NotNull AppBarLayout appBarLayout, int i) {
        OffsetState newState;

        if (i == 0) {
            if (currentState != OffsetState.EXPANDED) {
                onStateChanged(appBarLayout, OffsetState.EXPANDED);
            }
            newState = OffsetState.EXPANDED;
        } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
            if (currentState != OffsetState.COLLAPSED) {
                onStateChanged(appBarLayout, OffsetState.COLLAPSED);
            }
            newState = OffsetState.COLLAPSED;
        } else {
            if (currentState != OffsetState.IDLE) {
                onStateChanged(appBarLayout, OffsetState.IDLE);
            }
            newState = OffsetState.IDLE;
        }
        currentState = newState;
    }

    public enum OffsetState {
        EXPANDED,
        COLLAPSED,
        IDLE
    }
}

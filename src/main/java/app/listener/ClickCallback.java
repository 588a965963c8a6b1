package app.listener;

import android.view.View;

import org.jetbrains.annotations.NotNull;

/**
 * Click hook for dialog views: returning true tells the dialog to dismiss itself.
 */
public interface ClickCallback {
    boolean onClick(@NotNull View view);
}

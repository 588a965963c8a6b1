/*
 * Receives clicks and long clicks on a list row, each with its adapter position and view.
 */
package app.ui.listener;

import android.view.View;

public interface ItemEventListener {
    void onItemClick(int adapterPosition, View view);

    void onItemLongClick(int adapterPosition, View view);
}

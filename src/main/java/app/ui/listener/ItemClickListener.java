/*
 * Receives a click on a list row, with its adapter position and view.
 */
package app.ui.listener;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(int adapterPosition, View view);
}

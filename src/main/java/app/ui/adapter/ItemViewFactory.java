/*
 * Builds or reuses the row view for one list position.
 */
package app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

public interface ItemViewFactory {
    View getView(int position, View convertView, ViewGroup parent);
}

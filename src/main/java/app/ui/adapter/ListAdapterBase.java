/*
 * Holds a list of items and at most one listener; setItems replaces the list and notifies that
 * listener.
 */
package app.ui.adapter;

import java.util.List;

public abstract class ListAdapterBase<T> implements ItemViewFactory {

    public List<T> items;

    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


    /**
     * A null list throws a RuntimeException, and an index outside the list throws from List.get.
     */
    public T getItem(int position) {
        if (items != null) {
            return items.get(position);
        } else {
            throw new RuntimeException(" data cannot be  null");
        }
    }


    public DataChangeListener listener;

    public void notifyDataChanged() {
        if (listener != null) {
            listener.onDataChanged();
        }
    }

    /**
     * Stores the caller's list reference itself, so later edits to that list are announced only
     * through notifyDataChanged.
     */
    public void setItems(List<T> items) {
        this.items = items;
        notifyDataChanged();
    }

    public void setDataChangeListener(DataChangeListener listener) {
        this.listener = listener;
    }

    public interface DataChangeListener {
        void onDataChanged();
    }

}

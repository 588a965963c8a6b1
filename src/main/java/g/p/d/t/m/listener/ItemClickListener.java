/*
 * Forwards a view click to a callback along with the position stored when the listener was built.
 */
package g.p.d.t.m.listener;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    public final OnItemClickCallback callback;
    /**
     * Fixed at construction, so a click always reports this value even if the item later moves.
     */
    public final int position;

    public ItemClickListener(OnItemClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        callback.onItemClick(position, v);
    }

    public interface OnItemClickCallback {
        void onItemClick(int pos, View view);
    }

}

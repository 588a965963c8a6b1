/*
 * RecyclerView holder that registers itself as its item view's click handler and passes each
 * click, with the adapter position and view, to an optional ItemClickListener. onBind and
 * onRecycle are empty hooks for subclasses.
 */
package app.ui.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.listener.ItemClickListener;

/**
 * 可以点击的条目ViewHolder
 */
public abstract class ClickableViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public ItemClickListener listener;

    /**
     * 可以点击
     */
    public ClickableViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    public void onBind() {
    }

    public void onRecycle() {
    }

    /**
     * 设置回调
     *
     * @param listener 回调接口
     */
    public void setClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, clicks are ignored.
        if (listener != null) {
            listener.onItemClick(getAdapterPosition(), v);
        }
    }

}

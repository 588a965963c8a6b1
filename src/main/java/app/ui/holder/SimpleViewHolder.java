/*
 * Plain RecyclerView holder that only wraps an item view, adding no behaviour.
 */
package app.ui.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 简单的ViewHolder
 */
public class SimpleViewHolder extends RecyclerView.ViewHolder {
    public SimpleViewHolder(View itemView) {
        super(itemView);
    }
}

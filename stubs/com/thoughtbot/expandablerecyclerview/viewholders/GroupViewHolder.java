/*
 * Stand-in for thoughtbot expandablerecyclerview (not served here): the holder of a group row; a
 * click on it opens or closes its group.
 */
package com.thoughtbot.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public interface OnGroupClickListener {
        boolean onGroupClick(int flatPos);
    }

    private OnGroupClickListener listener;

    public GroupViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    public void setOnGroupClickListener(OnGroupClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null && listener.onGroupClick(getAdapterPosition())) {
            expand();
        } else {
            collapse();
        }
    }

    public void expand() {
    }

    public void collapse() {
    }
}

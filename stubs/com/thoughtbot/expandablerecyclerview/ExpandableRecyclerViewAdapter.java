/*
 * Stand-in for thoughtbot expandablerecyclerview (not served here): a RecyclerView adapter over
 * groups that each open to show their children. The flat list is: each group row, followed by its
 * child rows while the group is open.
 */
package com.thoughtbot.expandablerecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.thoughtbot.expandablerecyclerview.listeners.GroupExpandCollapseListener;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps flat positions to groups and children by walking the groups in order, with one open flag
 * per group; unlike the library, which notifies the inserted or removed child range, every open or
 * close here redraws the whole list.
 */
public abstract class ExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int GROUP = 2;
    private static final int CHILD = 1;

    private final List<? extends ExpandableGroup> groups;
    private final boolean[] expanded;
    private GroupExpandCollapseListener expandCollapseListener;

    public ExpandableRecyclerViewAdapter(List<? extends ExpandableGroup> groups) {
        this.groups = groups == null ? new ArrayList<>() : groups;
        this.expanded = new boolean[this.groups.size()];
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindChildViewHolder(CVH holder, int flatPosition, ExpandableGroup group, int childIndex);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup group);

    public void setOnGroupExpandCollapseListener(GroupExpandCollapseListener listener) {
        this.expandCollapseListener = listener;
    }

    public List<? extends ExpandableGroup> getGroups() {
        return groups;
    }

    public boolean isGroupExpanded(ExpandableGroup group) {
        int index = groups.indexOf(group);
        return index >= 0 && expanded[index];
    }

    /** Opens or closes the group; true when it is now open. */
    public boolean toggleGroup(ExpandableGroup group) {
        int index = groups.indexOf(group);
        if (index < 0) return false;
        setExpanded(index, !expanded[index]);
        return expanded[index];
    }

    public boolean toggleGroup(int flatPos) {
        int[] pos = position(flatPos);
        return pos[1] < 0 && toggleGroup(groups.get(pos[0]));
    }

    public void expandGroup(int groupIndex) {
        if (!expanded[groupIndex]) setExpanded(groupIndex, true);
    }

    private void setExpanded(int index, boolean open) {
        expanded[index] = open;
        notifyDataSetChanged();
        if (expandCollapseListener != null) {
            if (open) expandCollapseListener.onGroupExpanded(groups.get(index));
            else expandCollapseListener.onGroupCollapsed(groups.get(index));
        }
    }

    /** {group index, child index or -1 for the group row} of a flat position. */
    private int[] position(int flatPos) {
        int pos = flatPos;
        for (int g = 0; g < groups.size(); g++) {
            if (pos == 0) return new int[]{g, -1};
            pos--;
            int children = expanded[g] ? groups.get(g).getItemCount() : 0;
            if (pos < children) return new int[]{g, pos};
            pos -= children;
        }
        throw new IndexOutOfBoundsException("position " + flatPos);
    }

    @Override
    public int getItemCount() {
        int count = groups.size();
        for (int g = 0; g < groups.size(); g++) if (expanded[g]) count += groups.get(g).getItemCount();
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return position(position)[1] < 0 ? GROUP : CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == GROUP) {
            GVH holder = onCreateGroupViewHolder(parent, viewType);
            holder.setOnGroupClickListener(this::toggleGroup);
            return holder;
        }
        return onCreateChildViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] pos = position(position);
        ExpandableGroup group = groups.get(pos[0]);
        if (pos[1] < 0) {
            onBindGroupViewHolder((GVH) holder, position, group);
            if (expanded[pos[0]]) ((GVH) holder).expand(); else ((GVH) holder).collapse();
        } else {
            onBindChildViewHolder((CVH) holder, position, group, pos[1]);
        }
    }
}

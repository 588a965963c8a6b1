/*
 * Pages a RecyclerView with a PagerSnapHelper and reports page events to one PlayerEventListener.
 * Attaching the manager to a RecyclerView hooks up the snap helper and a child-attach listener
 * that announces the first page. Each scroll step is reported as it happens, and the settled page
 * is reported when scrolling goes idle.
 */
package com.galretra.live.base.widget.viewpagerlayoutmanager;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager that pages like a ViewPager: one item fills the list and a fling snaps to
 * the next. Tells its PlayerEventListener when a page settles, when the list scrolls and when the
 * first page is laid out.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private PlayerEventListener listener;
    private int drift;
    private RecyclerView.OnChildAttachStateChangeListener childAttachListener;

    public ViewPagerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setPlayerEventListener(PlayerEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToWindow(final RecyclerView view) {
        super.onAttachedToWindow(view);
        snapHelper.attachToRecyclerView(view);
        childAttachListener = new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View child) {
                // Only when the attached child is the sole one, as with the first page laid out
                // into an empty list.
                if (listener != null && getChildCount() == 1) {
                    // after the layout pass, so the page's view can be found by position
                    view.post(() -> {
                        // Checked again because the listener may be set to null before the posted
                        // task runs.
                        if (listener != null) listener.onPageReset();
                    });
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View child) {
            }
        };
        view.addOnChildAttachStateChangeListener(childAttachListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        // The listener object is kept in a field so that this removes the same one that was added
        // on attach.
        view.removeOnChildAttachStateChangeListener(childAttachListener);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE && listener != null) {
            // The snap helper's view is the page nearest the snap point once motion stops.
            View snap = snapHelper.findSnapView(this);
            if (snap != null) {
                int position = getPosition(snap);
                // With 5 items, settling on position 4 gives isBottom true.
                listener.onPageSelected(position, position == getItemCount() - 1);
            }
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        drift = dx;
        // Reported before super scrolls, so dx is the requested distance, which can be more than
        // is consumed at an edge; isBottom is true once the last item is even partly visible.
        if (listener != null) listener.onPageScrolled(findLastVisibleItemPosition() == getItemCount() - 1, dx);
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        drift = dy;
        if (listener != null) listener.onPageScrolled(findLastVisibleItemPosition() == getItemCount() - 1, dy);
        return super.scrollVerticallyBy(dy, recycler, state);
    }
}

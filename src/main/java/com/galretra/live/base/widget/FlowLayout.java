/*
 * Arranges visible children in rows from the start edge, moving a child to a new row when it would
 * pass the end padding edge, unless singleLine is set. onMeasure runs this flow with left and
 * right margins to find the widest row and the last child's bottom, then fits that size to the
 * parent's spec through resolveSpecSize. onLayout repeats the flow with start and end margins,
 * mirrors positions for right-to-left layouts, counts rows into rowCount and tags each child with
 * its zero-based row index. Item and line spacing come from XML attributes read in the
 * constructor, or from the setters.
 */
package com.galretra.live.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.live.base.binding.LayoutStyleables;
import app.live.base.binding.VideoLayoutResources;

import androidx.core.view.MarginLayoutParamsCompat;
import androidx.core.view.ViewCompat;

public class FlowLayout extends ViewGroup {
    /**
     * Vertical gap in pixels added between rows; itemSpacing is the horizontal gap between
     * neighbours in a row.
     */
    public int lineSpacing;
    public int itemSpacing;
    /**
     * Rows used by the last layout pass: 0 with no children, otherwise at least 1, even when every
     * child is GONE.
     */
    public int rowCount;
    /**
     * When true no child wraps, so all children share one row and may run past the end edge.
     */
    public boolean singleLine = false;

    public FlowLayout(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    // Applies the measure spec mode to the size the children need.
    public static int resolveSpecSize(int size, int mode, int desiredSize)
    {
        switch (mode)
        {
            // Example: a size of 300 with AT_MOST gives 300 for a desired 420 and 200 for a
            // desired 200; UNSPECIFIED falls to the default and returns the desired size.
            case MeasureSpec.AT_MOST:
                return Math.min(desiredSize, size);
            case MeasureSpec.EXACTLY:
                return size;
            default:
                return desiredSize;
        }
    }

    public boolean isSingleLine()
    {
        return singleLine;
    }

    public final void readAttributes(Context context, AttributeSet attrs)
    {
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, LayoutStyleables.FlowLayout, 0, 0);
        lineSpacing = array.getDimensionPixelSize(LayoutStyleables.FlowLayout_lineSpacing, 0);
        itemSpacing = array.getDimensionPixelSize(LayoutStyleables.FlowLayout_itemSpacing, 0);
        // The values are copied into fields before the TypedArray is returned to its pool.
        array.recycle();
    }

    public int getItemSpacing()
    {
        return itemSpacing;
    }

    public int getLineSpacing()
    {
        return lineSpacing;
    }

    public int getRowCount()
    {
        return rowCount;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        // With no children there is nothing to place, and the row count resets to 0.
        if (getChildCount() == 0)
        {
            rowCount = 0;
            return;
        }
        rowCount = 1;
        // A layout direction of 1 is right-to-left, where the start padding is the right padding.
        boolean isRtl = ViewCompat.getLayoutDirection(this) == 1;
        int paddingStart;
        if (isRtl) {
            paddingStart = getPaddingRight();
        } else {
            paddingStart = getPaddingLeft();
        }
        int paddingEnd = isRtl ? getPaddingLeft() : getPaddingRight();
        int childBottom = getPaddingTop();
        // Row end limit in this view's own coordinates, shared by the wrap test and the
        // right-to-left mirroring.
        int maxRight = right - left - paddingEnd;
        int childStart = paddingStart;
        int childTop = childBottom;
        //按行摆放
        for (int index = 0; index < getChildCount(); index++)
        {
            View view = getChildAt(index);
            if (view.getVisibility() == View.GONE)
            {
                // GONE children take no space; the tag -1 marks them as not placed in any row.
                view.setTag(VideoLayoutResources.row_index_key, Integer.valueOf(-1));
            }
            else
            {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                int startMargin;
                int endMargin;
                if (params instanceof MarginLayoutParams)
                {
                    MarginLayoutParams layoutParams = (MarginLayoutParams)params;
                    startMargin = MarginLayoutParamsCompat.getMarginStart(layoutParams);
                    endMargin = MarginLayoutParamsCompat.getMarginEnd(layoutParams);
                }
                else
                {
                    endMargin = 0;
                    startMargin = 0;
                }
                int childEnd = childStart + startMargin + view.getMeasuredWidth();
                // Example: maxRight 300, childStart 250, startMargin 10 and width 50 give childEnd
                // 310, so the child starts a new row at paddingStart, lineSpacing below the last
                // child's bottom.
                if (!singleLine && childEnd > maxRight)
                {
                    childTop = lineSpacing + childBottom;
                    rowCount += 1;
                    childStart = paddingStart;
                }
                view.setTag(VideoLayoutResources.row_index_key, Integer.valueOf(rowCount - 1));
                int childLeft = childStart + startMargin;
                int childRight = view.getMeasuredWidth() + childLeft;
                childBottom = view.getMeasuredHeight() + childTop;
                // Mirrors the span across maxRight: with maxRight 300, childStart 20, no margin
                // and width 50, the left-to-right span 20..70 becomes 230..280.
                if (isRtl)
                {
                    childLeft = maxRight - childRight;
                    childRight = maxRight - childStart - startMargin;
                }
                view.layout(childLeft, childTop, childRight, childBottom);
                // Advances past the child, both its margins and the item gap to where the next
                // child in the row starts.
                childStart += startMargin + endMargin + view.getMeasuredWidth() + itemSpacing;
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Without an AT_MOST or EXACTLY width there is no limit, so nothing wraps while measuring.
        int maxWidth = widthMode != MeasureSpec.AT_MOST && widthMode != MeasureSpec.EXACTLY ? Integer.MAX_VALUE : widthSize;
        int childLeft = getPaddingLeft();
        int childBottom = getPaddingTop();
        int maxRight = maxWidth - getPaddingRight();
        int childTop = childBottom;
        int maxChildRight = 0;
        for (int index = 0; index < getChildCount(); index++)
        {
            View view = getChildAt(index);
            if (view.getVisibility() != View.GONE)
            {
                // Each visible child is measured against this view's specs less its padding before
                // its width is used.
                measureChild(view, widthMeasureSpec, heightMeasureSpec);
                ViewGroup.LayoutParams params = view.getLayoutParams();
                int leftMargin;
                int rightMargin;
                if (params instanceof MarginLayoutParams)
                {
                    MarginLayoutParams layoutParams = (MarginLayoutParams)params;
                    leftMargin = layoutParams.leftMargin;
                    rightMargin = layoutParams.rightMargin;
                }
                else
                {
                    leftMargin = 0;
                    rightMargin = 0;
                }
                int childStart = childLeft + leftMargin;
                // Same wrap rule as onLayout, but with left margins and no mirroring, so the
                // measured height matches the rows that get laid out.
                if (childStart + view.getMeasuredWidth() > maxRight && !isSingleLine())
                {
                    childLeft = getPaddingLeft();
                    childTop = lineSpacing + childBottom;
                }
                int childRight = childLeft + leftMargin + view.getMeasuredWidth();
                childBottom = childTop + view.getMeasuredHeight();
                // Tracks the farthest right edge of any child, which becomes the content width.
                if (childRight > maxChildRight) {
                    maxChildRight = childRight;
                }
                childLeft += leftMargin + rightMargin + view.getMeasuredWidth() + itemSpacing;
                // Only the right margin of the child at the last index counts toward the width.
                if (index == getChildCount() - 1) {
                    maxChildRight += rightMargin;
                }
            }
        }
        // Example: a widest edge of 280 with right padding 10 gives 290, which an AT_MOST width of
        // 250 cuts to 250.
        int finalWidth = maxChildRight + getPaddingRight();
        int finalHeight = childBottom + getPaddingBottom();
        setMeasuredDimension(resolveSpecSize(widthSize, widthMode, finalWidth), resolveSpecSize(heightSize, heightMode, finalHeight));
    }

    /**
     * The setters only change fields; the new value is used on the next measure and layout pass.
     */
    public void setItemSpacing(int itemSpacing)
    {
        this.itemSpacing = itemSpacing;
    }

    public void setLineSpacing(int lineSpacing)
    {
        this.lineSpacing = lineSpacing;
    }

    public void setSingleLine(boolean singleLine)
    {
        this.singleLine = singleLine;
    }
}

/*
 * Draws the bitmap from the src attribute behind this frame's children and scrolls it without end,
 * vertically when scrollOrientation is 0 and horizontally otherwise. onSizeChanged makes one
 * scaled copy that fills the view across the scroll axis, and works out how many extra copies
 * cover the rest of its length. onDraw paints that bitmap at scrollOffset followed by tileCount
 * copies, then overlays the mask colour. While scrolling is true it posts scrollTask, which shifts
 * the offset by one step and invalidates, so each redraw schedules the next.
 */
package com.galretra.live.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.live.base.binding.LayoutStyleables;

public class SrcScrollFrameLayout
        extends FrameLayout
{
    public boolean scrolling;
    public int scrollOrientation;
    /**
     * Pixels moved per tick; the constructor multiplies it by the speed attribute, so the default
     * speed of 3 gives 1.5.
     */
    public float scrollStep = 0.5F;
    /**
     * Shift of the bitmap along the scroll axis; it only decreases from 0, so the image moves up
     * or left.
     */
    public float scrollOffset = 0.0F;
    public Runnable scrollTask = new Runnable()
    {
        @Override
        public void run()
        {
            // Restart once the bitmap has scrolled completely out of view.
            if ((isVertical() ? scaledBitmap.getHeight() : scaledBitmap.getWidth()) + scrollOffset <= 0.0F) {
                // Example: with a bitmap 400 high the offset resets once it reaches -400, and the
                // same tick takes it to -1.5.
                scrollOffset = 0.0F;
            }
            scrollOffset -= scrollStep;
            invalidate();
        }
    };
    public Bitmap scaledBitmap;
    public Paint paint;
    public Matrix matrix;
    /**
     * Extra copies drawn after the first to cover the view; set once in onSizeChanged.
     */
    public int tileCount = 0;
    public Drawable srcDrawable;

    /**
     * A value of 0 means no overlay is drawn.
     */
    public int maskLayerColor;

    public SrcScrollFrameLayout(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public SrcScrollFrameLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, LayoutStyleables.SrcScrollFrameLayout, defStyleAttr, 0);
        int speed = array.getInteger(LayoutStyleables.SrcScrollFrameLayout_speed, 3);
        scrollOrientation = array.getInteger(LayoutStyleables.SrcScrollFrameLayout_scrollOrientation, 0);
        scrollStep *= speed;
        srcDrawable = array.getDrawable(LayoutStyleables.SrcScrollFrameLayout_src);
        scrolling = array.getBoolean(LayoutStyleables.SrcScrollFrameLayout_isScroll, true);
        maskLayerColor = array.getColor(LayoutStyleables.SrcScrollFrameLayout_maskLayerColor, 0x0);
        array.recycle();
        // ViewGroups skip onDraw by default; clearing this flag lets the bitmap and mask be drawn.
        setWillNotDraw(false);
        paint = new Paint();
        matrix = new Matrix();
    }

    /**
     * Keeps the aspect ratio while filling the cross axis: a 200x600 bitmap in a vertical view 400
     * wide becomes 400x1200, using integer division.
     */
    public final Bitmap scaleBitmap(Bitmap bitmap)
    {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (isVertical())
        {
            int measuredWidth = getMeasuredWidth();
            height = height * measuredWidth / width;
            width = measuredWidth;
        }
        else
        {
            int measuredHeight = getMeasuredHeight();
            width = width * measuredHeight / height;
            height = measuredHeight;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public final boolean isVertical()
    {
        return scrollOrientation == 0;
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if (scaledBitmap == null) {
            return;
        }
        int length;
        if (isVertical()) {
            length = scaledBitmap.getHeight();
        } else {
            length = scaledBitmap.getWidth();
        }
        // The first copy is skipped only when its end sits exactly at the view's start edge.
        if (length + scrollOffset != 0.0F)
        {
            matrix.reset();
            if (isVertical()) {
                matrix.postTranslate(0.0F, scrollOffset);
            } else {
                matrix.postTranslate(scrollOffset, 0.0F);
            }
            canvas.drawBitmap(scaledBitmap, matrix, paint);
        }
        // Copies are needed only once the first copy's end is inside the view; copy i is placed
        // i+1 lengths after the offset. Example: view height 1000, bitmap 400 and offset -100 put
        // the copies at 300, 700 and 1100.
        if (length + scrollOffset < (isVertical() ? getMeasuredHeight() : getMeasuredWidth()))
        {
            int i = 0;
            while (i < tileCount)
            {
                matrix.reset();
                if (isVertical()) {
                    matrix.postTranslate(0.0F, (i + 1) * scaledBitmap.getHeight() + scrollOffset);
                } else {
                    matrix.postTranslate((i + 1) * scaledBitmap.getWidth() + scrollOffset, 0.0F);
                }
                canvas.drawBitmap(scaledBitmap, matrix, paint);
                i += 1;
            }
        }

        if (maskLayerColor != 0)
            canvas.drawColor(maskLayerColor);

        if (scrolling) {
            // Each frame schedules the next tick 5 ms later, so scrolling lasts as long as onDraw
            // keeps running with scrolling true.
            getHandler().postDelayed(scrollTask, 5L);
        }
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight)
    {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // The bitmap is built only for a visible BitmapDrawable at a nonzero size, and only once,
        // so later size changes keep the first scaled bitmap.
        if (srcDrawable == null) {
            return;
        }
        if (!(srcDrawable instanceof BitmapDrawable)) {
            return;
        }
        if (getVisibility() == GONE) {
            return;
        }
        if ((width == 0) || (height == 0)) {
            return;
        }
        if (scaledBitmap != null) {
            return;
        }
        // A mutable RGB_565 copy, which has no alpha channel, is what gets scaled.
        Bitmap bitmap = ((BitmapDrawable)srcDrawable).getBitmap().copy(Bitmap.Config.RGB_565, true);
        scaledBitmap = scaleBitmap(bitmap);
        int viewLength;
        int bitmapLength;
        if (isVertical())
        {
            viewLength = getMeasuredHeight();
            bitmapLength = scaledBitmap.getHeight();
        }
        else
        {
            viewLength = getMeasuredWidth();
            bitmapLength = scaledBitmap.getWidth();
        }
        // One more than the whole lengths that fit: a view 1000 high with a bitmap 400 high needs
        // 1000/400+1 = 3 copies.
        tileCount = (viewLength / bitmapLength + 1);
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
            System.gc();
        }
    }
}

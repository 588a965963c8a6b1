/*
 * A round countdown button that paints an oval background bitmap, then either two lines of text or
 * a picture loaded from picUrl, and finally a ring arc that sweeps clockwise from the top while a
 * linear animation runs for countdownTime seconds. onLayout derives three nested rectangles from
 * ringWidth, and onDraw uses them, so layout must happen before drawing. The picture is fetched on
 * an IO coroutine through Glide and shown with postInvalidate. Clicks and the end of the sweep are
 * reported through CountDownListener. Detaching frees both bitmaps, and attaching again rebuilds
 * the background and reloads the picture.
 */
package com.galretra.chat.librarygift.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.galretra.chat.librarygift.R;
import app.dialog.CoroutineLaunchersKt;
import app.dialog.DensityUtils;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class CountDownView extends View {
    /**
     * 画笔
     */
    public Paint ringPaint;
    public Paint textPaint;

    /**
     * View宽度高度
     */
    public int width, height;

    /**
     * 转的角度
     */
    public float sweepAngle;

    /**
     * 动画
     */
    public ValueAnimator animator;

    /**
     * 总共的时间
     */
    public int countdownTime;

    /**
     * Inset by half the stroke width so the stroke, which is centred on this path, stays inside
     * the view; with a 100px view and ringWidth 6 it spans 3 to 97.
     */
    public RectF ringBounds;
    /**
     * Target for the oval background, inset by twice the ring width (12 to 88 in the same
     * example).
     */
    public RectF imageBounds;

    /**
     * Target for the loaded picture, inset by five ring widths (30 to 70 in the same example), so
     * it sits well inside the background.
     */
    public RectF pictureBounds;
    /**
     * 画圈圈的宽度
     */
    public float ringWidth;
    /**
     * 文字的大小
     */
    public int progressTextSize;
    /**
     * 圈圈的颜色
     */
    public int ringColor;

    public CountDownListener countDownListener;
    public Bitmap backgroundBitmap;
    public Rect bitmapSrcRect;
    /**
     * Stays null until a load finishes; while it is null, onDraw shows clickText and sendAgainText
     * instead.
     */
    public Bitmap urlBitmap;
    // The request that holds urlBitmap: the bitmap belongs to Glide, which takes it back when the
    // request is cleared.
    public FutureTarget<Bitmap> urlTarget;
    public String picUrl = null;
    public String clickText="click";
    public String sendAgainText="send again";
    //图片高度
    public int size = 80;
    //文字偏移量
    public int textOffset = 12;

    public CountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CountDownView);
        ringColor = typedArray.getColor(R.styleable.CountDownView_ringColor, context.getResources().getColor(R.color.colorAccent));
        // Read with getFloat, so the value is taken in pixels as given; the default is 3dp
        // converted to pixels.
        ringWidth = typedArray.getFloat(R.styleable.CountDownView_ringWidth, DensityUtils.dp2px(context, 3));
        progressTextSize = typedArray.getDimensionPixelSize(R.styleable.CountDownView_progressTextSize, DensityUtils.sp2px(context, 10));
        // Counted in seconds; startCountDown multiplies it by 1000.
        countdownTime = typedArray.getInteger(R.styleable.CountDownView_countdownTime, 5);
        typedArray.recycle();
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setAntiAlias(true);
        ringPaint.setFilterBitmap(true);
        setWillNotDraw(false);
        textPaint = new Paint();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (countDownListener != null) {
                    countDownListener.onViewClick();
                }
            }
        });
        // Replaces the field defaults; both the background bitmap and the Glide request are made
        // at this square size, and bitmapSrcRect covers the whole bitmap so drawBitmap can scale
        // it into each target rectangle.
        size = DensityUtils.dp2px(context,40);
        textOffset = DensityUtils.dp2px(context,6);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.gift_shape_oval);
        backgroundBitmap = drawableToBitmap(drawable, size, size);
        bitmapSrcRect = new Rect(0, 0, size, size);
        // picUrl still holds its null initial value here, so this returns at once; loads actually
        // start from setPicUrl or from a later reattach.
        getUrlBitmap();
    }

    private void getUrlBitmap() {
        if (TextUtils.isEmpty(picUrl)){
            return;
        }

        // Runs off the main thread because target.get() blocks until Glide finishes;
        // postInvalidate is used because it may be called from a non-UI thread.
        CoroutineLaunchersKt.launchOnIo(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                //使用Glide 进行加载图片
                try {
                    //获取图片
                    FutureTarget<Bitmap> target = urlTarget = Glide.with(CountDownView.this)
                            .asBitmap()
                            .load(picUrl)    //加载路径
                            .submit(size, size);
                    urlBitmap = target.get();
                    //更新画面，执行onDraw
                    postInvalidate();
                } catch (ExecutionException | InterruptedException | CancellationException e) {
                    // On failure or cancellation urlBitmap keeps its old value, so a first load
                    // that fails leaves the text shown.
                    e.printStackTrace();
                }
                return null;
            }
        });

    }

    /**
     * Drawable对象转换成Bitmap对象
     */
    public Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        // 取Drawable颜色格式
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        // The bitmap is created at the requested size, not at the drawable's own size, and the
        // drawable is stretched to fill it.
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        // 建立对应Bitmap
        Canvas canvas = new Canvas(bitmap);
        // 以Drawable绘制一个Bitmap
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }


    /**
     * 创建线行动画
     */

    public final ValueAnimator createAnimator(long time) {
        // Values 0 to 100 act as a percentage; the linear interpolator makes the arc grow by the
        // same angle per unit of time.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 100);
        valueAnimator.setDuration(time);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setRepeatCount(0);
        return valueAnimator;
    }

    /**
     * 开始倒计时
     */
    public void startCountDown() {
        // A running countdown is cancelled first so that a restart begins at zero and only one
        // animator drives sweepAngle.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // With the default of 5 seconds this gives a duration of 5000 ms.
        animator = createAnimator(countdownTime * 1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float rate = Float.parseFloat(String.valueOf(animation.getAnimatedValue()));
                // Converts percent to degrees and keeps whole degrees, so a rate of 25 gives 90
                // and 33.4 gives 120.
                sweepAngle = (int) (rate / 100 * 360);
                invalidate();
                // The end callback fires from the update whose value is exactly 100, which is the
                // last frame of the run.
                if (rate == 100 && countDownListener != null) {
                    countDownListener.onCountDownEnd();
                }
            }
        });
        animator.start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);


            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // The background is recycled and the picture handed back to Glide when the view leaves
        // the window; both are made again when it is attached again.
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
        }
        backgroundBitmap = null;

        // A load still running is cancelled; a finished one is cleared, which releases its bitmap.
        if (urlTarget != null && !urlTarget.cancel(true)) {
            Glide.with(getContext().getApplicationContext()).clear(urlTarget);
        }
        urlBitmap = null;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The background is only null after a detach, so the first attach keeps the bitmap built
        // in the constructor and does not start a load.
        if (backgroundBitmap == null) {
            backgroundBitmap = drawableToBitmap(ContextCompat.getDrawable(getContext(), R.drawable.gift_shape_oval), size, size);
            getUrlBitmap();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        ringPaint.setColor(ringColor);
        ringPaint.setStyle(Paint.Style.FILL);
        // Relies on onLayout having set imageBounds; the paint's colour does not tint an opaque
        // bitmap.
        canvas.drawBitmap(backgroundBitmap, bitmapSrcRect, imageBounds, ringPaint);
        //画图标
        if (urlBitmap == null){
            textPaint.setAntiAlias(true);// 抗锯齿
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTextSize(progressTextSize);
            textPaint.setColor(Color.WHITE);
            // draw text inside the arc
            Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
            // Centres the text block vertically in the ring: with ring top 3, bottom 97 and font
            // top -12, bottom 3, (100 - 3 + 12) / 2 = 54.5, truncated to 54.
            int textBaseline = (int) ((ringBounds.bottom + ringBounds.top - fontMetrics.bottom - fontMetrics.top) / 2);

            // The two lines are drawn textOffset pixels above and below that shared baseline.
            canvas.drawText(clickText, ringBounds.centerX(), textBaseline - textOffset, textPaint);
            canvas.drawText(sendAgainText, ringBounds.centerX(), textBaseline + textOffset, textPaint);
        }else{
            canvas.drawBitmap(urlBitmap, bitmapSrcRect, pictureBounds, ringPaint);
        }

        // The ring is drawn last so it lies on top of the picture, reusing the same paint switched
        // to a round-capped stroke; the arc starts at -90 degrees (12 o'clock) and runs clockwise
        // by sweepAngle.
        ringPaint.setStyle(Paint.Style.STROKE);//不填充
        ringPaint.setStrokeCap(Paint.Cap.ROUND); //圆弧
        ringPaint.setStrokeWidth(ringWidth); //设置画笔宽度
        // draw arc
        canvas.drawArc(ringBounds, -90, sweepAngle, false, ringPaint);

    }

    /**
     * 重新布局的时候调用
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        // For example, with a 100x100 view and ringWidth 6, ringBounds is 3,3 to 97,97,
        // imageBounds 12,12 to 88,88 and pictureBounds 30,30 to 70,70.
        ringBounds = new RectF(0 + ringWidth / 2, 0 + ringWidth / 2,
                width - ringWidth / 2, height - ringWidth / 2);

        imageBounds = new RectF(0 + 2 * ringWidth, 0 + 2 * ringWidth,
                width - 2 * ringWidth, height - 2 * ringWidth);


        pictureBounds = new RectF(0 + 5 * ringWidth, 0 + 5 * ringWidth,
                width - 5 * ringWidth, height - 5 * ringWidth);
    }

    /**
     * 设置点击View 接口
     */
    public void setCountDownListener(CountDownListener countDownListener) {
        this.countDownListener = countDownListener;
    }

    /**
     * Only read when startCountDown builds a new animator, so it does not change a countdown
     * already running.
     */
    public void setCountdownTime(int countdownTime) {
        this.countdownTime = countdownTime;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
        // Every call starts a fresh load on the IO thread; an empty or null URL starts nothing and
        // keeps any picture already shown.
        getUrlBitmap();
    }

    /**
     * onViewClick is called for every click on the view, and onCountDownEnd when the sweep reaches
     * 100 percent.
     */
    public interface CountDownListener {
        void onViewClick();

        void onCountDownEnd();
    }

}

/*
 * Stand-in for SVGAPlayer-Android's SVGAImageView (com.github.yyued:SVGAPlayer-Android, not served
 * here): an ImageView that would play an SVGA animation; here it shows its plain image. With a video
 * item set, stepToFrame(frame, true) plays it: the view shows a plain colour for the remaining frames
 * at the item's frame rate, then reports onFinished to its callback.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private static final int PLAYING_COLOR = 0x99AB47BC;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finish = this::finishAnimation;
    private SVGACallback callback;
    private SVGAVideoEntity videoItem;
    private boolean animating;

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
    }

    public SVGAVideoEntity getVideoItem() {
        return videoItem;
    }

    public boolean isAnimating() {
        return animating;
    }

    public void startAnimation() {
        stepToFrame(0, true);
    }

    public void stepToFrame(int frame, boolean andPlay) {
        if (videoItem == null) return;
        handler.removeCallbacks(finish);
        if (!andPlay) return;
        animating = true;
        setImageDrawable(new ColorDrawable(PLAYING_COLOR));
        int frames = Math.max(0, videoItem.getFrames() - frame);
        handler.postDelayed(finish, frames * 1000L / Math.max(1, videoItem.getFPS()));
    }

    /** Holds the animation where it is (here: stops it without reporting onFinished). */
    public void pauseAnimation() {
        handler.removeCallbacks(finish);
        animating = false;
    }

    public void stopAnimation() {
        handler.removeCallbacks(finish);
        animating = false;
    }

    private void finishAnimation() {
        animating = false;
        if (callback != null) callback.onFinished();
    }
}

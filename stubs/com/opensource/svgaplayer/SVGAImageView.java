/*
 * Stand-in for SVGAPlayer-Android's SVGAImageView (com.github.yyued:SVGAPlayer-Android, not served
 * here): an ImageView that would play an SVGA animation; here it shows its plain image.
 */
package com.opensource.svgaplayer;

import android.content.Context;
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
}

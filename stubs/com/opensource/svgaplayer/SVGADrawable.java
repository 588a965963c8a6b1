/*
 * Stand-in for SVGAPlayer-Android's SVGADrawable (not served here): the drawable an SVGAImageView
 * shows for an SVGAVideoEntity; here it draws one plain colour, as the stand-in view plays.
 */
package com.opensource.svgaplayer;

import android.graphics.drawable.ColorDrawable;

public class SVGADrawable extends ColorDrawable {
    private final SVGAVideoEntity videoItem;

    public SVGADrawable(SVGAVideoEntity videoItem) {
        super(0x99AB47BC);
        this.videoItem = videoItem;
    }

    public SVGAVideoEntity getVideoItem() {
        return videoItem;
    }
}

/*
 * Stand-in for SVGAPlayer-Android's SVGACallback (not served here): what SVGAImageView reports while
 * it plays.
 */
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}

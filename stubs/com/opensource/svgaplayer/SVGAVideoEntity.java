/*
 * Stand-in for SVGAPlayer-Android's SVGAVideoEntity (not served here): a decoded animation. The
 * stand-in keeps the file's bytes and plays every animation as FRAMES frames at FPS frames a second.
 */
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    public static final int FRAMES = 48;
    public static final int FPS = 24;

    private final byte[] data;

    public SVGAVideoEntity(byte[] data) {
        this.data = data;
    }

    public int getFrames() {
        return FRAMES;
    }

    public int getFPS() {
        return FPS;
    }

    public byte[] getData() {
        return data;
    }
}

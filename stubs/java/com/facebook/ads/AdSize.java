package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's AdSize: a banner's height in dp (width fills the slot).
 */
public final class AdSize {

    /** The 50 dp high banner. */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    /** The 250 dp high medium rectangle. */
    public static final AdSize RECTANGLE_HEIGHT_250 = new AdSize(250);

    private final int height;

    private AdSize(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}

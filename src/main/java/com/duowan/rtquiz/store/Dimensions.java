package com.duowan.rtquiz.store;

/**
 * Width and height start at zero, and visible starts false.
 */
public class Dimensions {
    public int width;
    public int height;
    public boolean visible;
}

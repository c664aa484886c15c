package com.duowan.rtquiz;

/**
 * How BitmapUtils fits a bitmap into a target size.
 */
public enum ImageFitMode {
	FIT, CROP
}

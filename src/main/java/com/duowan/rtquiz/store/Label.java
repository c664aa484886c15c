/*
 * Holds a single text string.
 */
package com.duowan.rtquiz.store;

public class Label {
    public String text;
}

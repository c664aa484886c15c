package com.duowan.rtquiz.store;

/**
 * Single boolean holder; enabled starts false when constructed.
 */
public class Flag {
    public boolean enabled;
}

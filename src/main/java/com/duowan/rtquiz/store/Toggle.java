package com.duowan.rtquiz.store;

/**
 * Pairs a name with a switch; enabled starts false until assigned.
 */
public class Toggle {
    public String name;
    public boolean enabled;
}

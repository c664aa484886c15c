package com.duowan.rtquiz.store;

/**
 * Plain mutable holder; every field is null or zero until assigned.
 */
public class Record {
    public String digest;
    public long timestamp;
    public String value;
    public String label;
}

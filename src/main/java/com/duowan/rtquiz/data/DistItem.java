/*
 * Pairs an int correct with a long gold; ArenaDistReply holds a list of these.
 */
package com.duowan.rtquiz.data;

public class DistItem {
    public int correct;
    public long gold;
}

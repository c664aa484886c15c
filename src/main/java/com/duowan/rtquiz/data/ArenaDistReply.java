/*
 * Reply holding a list of DistItem entries, an ArenaAd, a start time, a player count and the
 * server time.
 */
package com.duowan.rtquiz.data;

import java.util.ArrayList;

public class ArenaDistReply extends BaseResponse {
    public ArrayList<DistItem> gameAllArenaDistributes;
    public long gameAllStartTime;
    public ArenaAd gameAllArenaAd;
    public long playerCount;
    public long serverTime;
}

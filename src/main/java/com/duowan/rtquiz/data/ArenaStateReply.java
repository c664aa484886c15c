/*
 * Reply that bundles an arena's ArenaAd, start time, enrollment count, enrollment gold cost,
 * winner, description and integer state with the server time.
 */
package com.duowan.rtquiz.data;

public class ArenaStateReply extends BaseResponse {
    public ArenaAd gameAllArenaAd;
    public long gameAllStartTime;
    public long gameAllArenaEnrollPlayerCount;
    public int gameAllArenaEnrollCostGold;
    public long serverTime;
    public WinnerReply gameAllArenaWinner;
    public int state;
    public DescriptionReply gameAllArenaDescription;
}

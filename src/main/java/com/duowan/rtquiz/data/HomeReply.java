/*
 * Reply gathering AdItem entries, an ArenaAd with its start time, the user's gold, and both
 * serverTime and time.
 */
package com.duowan.rtquiz.data;

import java.util.ArrayList;

public class HomeReply extends BaseResponse {
    public ArrayList<AdItem> ads;
    public long gameAllStartTime;
    public ArenaAd gameAllArenaAd;
    public long userGold;
    public long serverTime;
	public long time;
}

/*
 * Reply with one RankUser, a beatUserCount and a ranking list of RankUser.
 */
package com.duowan.rtquiz.data;

import java.util.ArrayList;

public class RankingReply extends BaseResponse {
	public RankUser user;
	public long beatUserCount;
	public ArrayList<RankUser> ranking;
}

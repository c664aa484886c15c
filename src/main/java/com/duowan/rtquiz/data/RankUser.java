/*
 * Ranking entry holding ranking, nick, head, id and gold; it does not extend BaseResponse.
 */
package com.duowan.rtquiz.data;

public class RankUser {
	public long ranking;
	public String nick;
	public String head;
	public String id;
	public long gold;
}

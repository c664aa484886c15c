/*
 * Result entry with type, gameType, description, createTime and winGold.
 */
package com.duowan.rtquiz.data;

public class ResultItem extends BaseResponse {
	public int type;

	public int gameType;
	public String description;
    public long createTime;
	public int winGold;
}

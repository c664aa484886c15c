/*
 * Message entry with a type, text, an embedded FriendItem, game state and id, a server string and
 * an int needbind.
 */
package com.duowan.rtquiz.data;

public class MessageItem extends BaseResponse {
	public int type;
	public String text;
	public FriendItem friend;
	public int gameState;
	public long gameId;
    public String server;
    public int needbind;
}

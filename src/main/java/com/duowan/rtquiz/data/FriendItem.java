/*
 * Friend entry with id, nick, description, head and phone strings and an int friendType.
 */
package com.duowan.rtquiz.data;

public class FriendItem extends BaseResponse {
	public String id;
	public String nick;
	public String description;
	public String head;
	/**
	 * Stays -100 when the JSON omits friendType and when the item is built by UserInfo.toFriend.
	 */
	public int friendType = -100;
	public String phone;
}

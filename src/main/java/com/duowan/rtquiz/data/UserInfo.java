/*
 * User profile reply; toFriend copies its identity fields into a new FriendItem.
 */
package com.duowan.rtquiz.data;

public class UserInfo extends BaseResponse {
	public long id;
	public int gender;
	public String nick;
	public long ranking;
	public String head;
	public String title;
	public long gold;
	public String mobileNum;
	 

    /**
     * Copies id as a decimal string (id 42 becomes "42"), nick and head; description and phone
     * stay null and friendType stays -100.
     */
    public FriendItem toFriend() {
        FriendItem item = new FriendItem();
        item.id = String.valueOf(this.id);
        item.nick = this.nick;
        item.head = this.head;
        return item;
    }
}

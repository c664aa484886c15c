/*
 * Winner list entry with ranking, head, a string uid, nick, pkCount, prizes, title and createTime.
 */
package com.duowan.rtquiz.data;

public class WinnerItem extends BaseResponse {
    public long ranking;
    public String head;
    public String uid;
    public String nick;
    public long pkCount;
    public String prizes;
    public String title;
    public long createTime;
}

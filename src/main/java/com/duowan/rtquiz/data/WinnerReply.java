/*
 * Reply for a single winner; unlike WinnerItem, its uid is a long.
 */
package com.duowan.rtquiz.data;

public class WinnerReply extends BaseResponse {
    public long uid;
    public String nick;
    public String title;
    public String prizes;
}

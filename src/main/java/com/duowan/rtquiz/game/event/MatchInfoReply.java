/*
 * Match event listing the topGoldUserList PlayerInfo entries, with a userType string and two
 * player counts.
 */
package com.duowan.rtquiz.game.event;

import com.duowan.rtquiz.game.PlayerInfo;

import java.io.Serializable;
import java.util.ArrayList;

@SuppressWarnings("serial")
public class MatchInfoReply extends Envelope implements Serializable {
    public ArrayList<PlayerInfo> topGoldUserList;
    public String userType;
    public int playerCount;
    //    参赛人数（参加了本局pk的人数）
    public int playerJoinCount;
}

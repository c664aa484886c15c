/*
 * Event with a game id, a player count and a list of PlayerInfo.
 */
package com.duowan.rtquiz.game.event;

import com.duowan.rtquiz.game.PlayerInfo;

import java.util.ArrayList;

public class GameInfoReply extends Envelope {
    public long gameId;
    public int playerCount;
    public ArrayList<PlayerInfo> userInfoList;
}

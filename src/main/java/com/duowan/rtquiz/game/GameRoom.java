/*
 * Serializable room description with host, gameId, player counts, a challenger UserInfo,
 * prizeTitle and gameType.
 */
package com.duowan.rtquiz.game;

import com.duowan.rtquiz.data.UserInfo;

import java.io.Serializable;

@SuppressWarnings("serial")
public class GameRoom implements Serializable {
    public String host;
    public long gameId;
    public int playerCount;
    public int playerOutRound;
    public int playerOutTotal;
    public UserInfo challenger;
    public String prizeTitle;
    /**
     * Stays -1 until it is assigned.
     */
    public int gameType = -1;
}

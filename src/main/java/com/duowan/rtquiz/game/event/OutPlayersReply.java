/*
 * Event listing PlayerInfo entries in outPlayers.
 */
package com.duowan.rtquiz.game.event;

import com.duowan.rtquiz.game.PlayerInfo;

import java.util.ArrayList;

public class OutPlayersReply extends Envelope {
    public ArrayList<PlayerInfo> outPlayers;
}

/*
 * Player record sent as an Envelope event, adding gold, qtGold, gameWinGold, joined, fromId and
 * isWinner to id, ranking, head and nick.
 */
package com.duowan.rtquiz.game;

import com.duowan.rtquiz.game.event.Envelope;

import java.io.Serializable;

/**
 * With no serialVersionUID, Java computes one from the class, so adding or removing fields makes
 * copies serialized earlier unreadable.
 */
@SuppressWarnings("serial")
public class FullUserInfo extends Envelope implements Serializable {
    public long id;
    public long ranking;
    public String head;
    public String nick;
    public long gold;
    public long qtGold;
    public long gameWinGold;
    public boolean joined;
    public int fromId;
    public boolean isWinner;
}

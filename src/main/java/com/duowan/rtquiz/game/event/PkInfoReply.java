/*
 * Event bundling a FullUserInfo with player and pk counts, a prizeTitle and rivalGameWinGold.
 */
package com.duowan.rtquiz.game.event;

import com.duowan.rtquiz.game.FullUserInfo;

public class PkInfoReply extends Envelope {
    public FullUserInfo userFullInfo;
    public int playerCount;
    public int pkCount;
    public String prizeTitle;
    public long rivalGameWinGold;
}

/*
 * Event wrapping one PlayerInfo in userFullInfo.
 */
package com.duowan.rtquiz.game.event;

import com.duowan.rtquiz.game.PlayerInfo;

public class UserInfoReply extends Envelope {
    public PlayerInfo userFullInfo;
}

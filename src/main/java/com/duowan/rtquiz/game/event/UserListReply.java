/*
 * Event carrying a list of PlayerInfo; it is already Serializable through Envelope.
 */
package com.duowan.rtquiz.game.event;

import com.duowan.rtquiz.game.PlayerInfo;

import java.io.Serializable;
import java.util.ArrayList;

@SuppressWarnings("serial")
public class UserListReply extends Envelope  implements Serializable {
    public ArrayList<PlayerInfo> userInfoList;
}

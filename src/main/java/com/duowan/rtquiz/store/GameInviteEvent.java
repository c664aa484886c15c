package com.duowan.rtquiz.store;

/**
 * A friend's challenge invite from push: the game's server, the game, the text to show and the
 * inviter's uid.
 */
public class GameInviteEvent {
    public String server;
    public long gameId;
    public String message;
    public String uid;
}

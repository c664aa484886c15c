package com.duowan.rtquiz.service;

import com.duowan.rtquiz.data.UserInfo;
import com.duowan.rtquiz.game.GameRoom;
import com.duowan.rtquiz.game.PlayerInfo;
import com.duowan.rtquiz.game.Question;

import java.util.ArrayList;

/**
 * What the game screens call on the bound game service.
 */
public interface GameApi {

    boolean isInGame();

    /**
     * Connects to host (the default game host when empty) and joins a game of gameType; gameId 0
     * asks for a new game. May be called off the main thread.
     */
    void joinGame(int gameType, long gameId, String host, UserInfo challenger);

    GameRoom getGame();

    /**
     * The other players of the current game.
     */
    ArrayList<PlayerInfo> getPlayers();

    /**
     * Same list as getPlayers.
     */
    ArrayList<PlayerInfo> getUsers();

    Question findQuestion(long questionId);

    /**
     * answerText is the text of the chosen option, empty when none was chosen.
     */
    void answer(long questionId, String answerText, int seconds);

    void stopWaiting();

    void stop();
}

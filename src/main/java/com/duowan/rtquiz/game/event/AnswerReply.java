/*
 * Event with the answer's correctness, the gold for the question and for the game, and the
 * question id.
 */
package com.duowan.rtquiz.game.event;

public class AnswerReply extends Envelope {
    public boolean answerIsCorrect;
    public int questionWinGold;
    public int gameWinGold;
    public long questionId;
}

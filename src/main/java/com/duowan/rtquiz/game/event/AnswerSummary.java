/*
 * Same fields as AnswerReply, plus a userId.
 */
package com.duowan.rtquiz.game.event;

public class AnswerSummary extends Envelope {
    public long userId;
    public boolean answerIsCorrect;
    public int questionWinGold;
    public int gameWinGold;
    public long questionId;
}

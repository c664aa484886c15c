/*
 * Event carrying a single questionId.
 */
package com.duowan.rtquiz.game.event;

public class QuestionIdReply extends Envelope {
    public long questionId;
}

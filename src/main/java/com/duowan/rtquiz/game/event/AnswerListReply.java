/*
 * Event carrying one userId and a list of AnswerStat.
 */
package com.duowan.rtquiz.game.event;

import com.duowan.rtquiz.game.AnswerStat;

import java.util.ArrayList;

public class AnswerListReply extends Envelope {
    public long userId;
    public ArrayList<AnswerStat> answerList;
}

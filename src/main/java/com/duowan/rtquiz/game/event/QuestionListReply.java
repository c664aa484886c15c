/*
 * Event with a list of Question; qHadPlayTime stays -1 when the JSON omits it.
 */
package com.duowan.rtquiz.game.event;

import com.duowan.rtquiz.game.Question;

import java.util.ArrayList;

public class QuestionListReply extends Envelope {
    public ArrayList<Question> questList;
    public int qHadPlayTime = -1;
}

/*
 * Round result event holding the question's AnswerWrap, a list of PlayerAnswer, an isAllWrong flag
 * and the question's gold.
 */
package com.duowan.rtquiz.game.event;

import com.duowan.rtquiz.game.AnswerWrap;
import com.duowan.rtquiz.game.PlayerAnswer;

import java.util.ArrayList;

public class RoundResultReply extends Envelope {

    public AnswerWrap questionAnswerWrap;
    public ArrayList<PlayerAnswer> playerAnswerWrapList;
    public boolean isAllWrong;
    public int questionWinGold;
}

/*
 * One player's answer to a question: the selection, time used, question gold and whether it was
 * correct; unknown JSON properties are skipped.
 */
package com.duowan.rtquiz.game;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PlayerAnswer {
    public long playerId;
    public long questionId;
    public int selectAnswer;
    public long useTime;
    public int questionGold;
    public boolean isCorrect;
}

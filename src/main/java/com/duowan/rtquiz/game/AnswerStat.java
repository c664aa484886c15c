/*
 * Answer record for one question: the selected and correct answers, the time used and the gold
 * won; unknown JSON properties are skipped.
 */
package com.duowan.rtquiz.game;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AnswerStat {
    public long questionId;
    public int selectAnswer;
    public int correctAnswer;
    public long useTime;
    public int winGold;
}

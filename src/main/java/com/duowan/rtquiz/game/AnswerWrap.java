/*
 * Pairs a question id with its correctAnswer; unknown JSON properties are skipped.
 */
package com.duowan.rtquiz.game;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AnswerWrap {
    public long questionId;
    public int correctAnswer;
}

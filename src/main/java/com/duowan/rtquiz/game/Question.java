/*
 * Quiz question read by Jackson, with accessors that tolerate a missing answer list or an
 * out-of-range index.
 */
package com.duowan.rtquiz.game;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Question {
    public long id;
    public String pic;
    public String question;
    public ArrayList<String> answerDescList;
    /**
     * Stays -1 until it is set, and getAnswer(-1) returns null.
     */
    public int correctAnswer = -1;
    public boolean hasSomeoneCorrect;
    public String status;
    public int submitCount;

    /**
     * Returns null instead of throwing when the list is null or i is outside 0..size-1; with three
     * answers, getAnswer(3) is null.
     */
    public String getAnswer(int i) {
        if (answerDescList == null || !(i >= 0 && i < answerDescList.size())) {
            return null;
        }
        return answerDescList.get(i);
    }

    /**
     * Shuffles a copy, so answerDescList keeps its order; each call gives a fresh order, and a
     * null list yields an empty array.
     */
    public String[] getAnswers() {
        String[] answers = new String[0];
        if (answerDescList != null) {
            ArrayList<String> list = new ArrayList<String>(answerDescList);
            Collections.shuffle(list);
            answers = list.toArray(new String[list.size()]);
        }
        return answers;
    }

    /**
     * True when pic is non-null and non-empty.
     */
    public boolean withPic() {
        return !TextUtils.isEmpty(pic);
    }

}

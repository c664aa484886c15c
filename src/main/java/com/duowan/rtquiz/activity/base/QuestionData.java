package com.duowan.rtquiz.activity.base;

/**
 * One question as shown: id, picture (when withPic), text and the answers in display order.
 */
public class QuestionData {
    public long id;
    public boolean withPic;
    public String pic;
    public String question;
    public String[] answers;

    public QuestionData(long id, boolean withPic, String pic, String question, String[] answers) {
        this.id = id;
        this.withPic = withPic;
        this.pic = pic;
        this.question = question;
        this.answers = answers;
    }
}

/*
 * Reply carrying a title string and a text string.
 */
package com.duowan.rtquiz.data;

public class DescriptionReply extends BaseResponse {
    public String title;
    public String text;
}

/*
 * Serializable holder of four strings: an index picture, a prize picture, a prize remark picture
 * and a title.
 */
package com.duowan.rtquiz.data;

import java.io.Serializable;

public class ArenaAd implements Serializable {
    public String prizeRemarkPic;
    public String indexPic;
    public String title;
    public String prizePic;
}

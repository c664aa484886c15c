/*
 * Paged reply holding a list of WinnerItem.
 */
package com.duowan.rtquiz.data;

import java.util.ArrayList;

public class WinnersReply extends PagedResponse {
    public ArrayList<WinnerItem> winners;
}

/*
 * Paged reply holding a list of ResultItem.
 */
package com.duowan.rtquiz.data;

import java.util.ArrayList;

public class ResultsReply extends PagedResponse {
    public ArrayList<ResultItem> results;
}

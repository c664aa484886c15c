/*
 * Paging counters, with nextPage giving the page that follows currentPage.
 */
package com.duowan.rtquiz.data;

public class PageInfo extends BaseResponse {
    public int currentPage;
    public int maxResults;
    public int totalPage;
    public int totalRecords;

    /**
     * Returns currentPage + 1 unless currentPage exceeds totalPage, in which case it returns
     * totalPage: page 2 of 5 gives 3, 5 of 5 gives 6, and 7 of 5 gives 5.
     */
    public int nextPage() {
        return currentPage > totalPage ? totalPage : currentPage + 1;
    }
}

/*
 * Adds a PageInfo to a reply; it starts as an empty instance, so page is non-null unless the JSON
 * sets it to null.
 */
package com.duowan.rtquiz.data;

public class PagedResponse extends BaseResponse {
	public PageInfo page = new PageInfo();
}

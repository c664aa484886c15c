/*
 * Carries a numeric type with pic and url strings, plus the code and msg inherited from
 * BaseResponse.
 */
package com.duowan.rtquiz.data;

public class AdItem extends BaseResponse {
	public int type;
	public String pic;
	public String url;
}

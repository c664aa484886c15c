/*
 * Common base that gives each reply a code and a msg; Jackson ignores unknown JSON properties on
 * it instead of failing.
 */
package com.duowan.rtquiz.data;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseResponse implements Serializable {
	public int code;
	public String msg;
}

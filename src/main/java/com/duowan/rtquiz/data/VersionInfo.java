/*
 * Serializable version record with url, code, os, name and description; its code field is its own,
 * not the one from BaseResponse.
 */
package com.duowan.rtquiz.data;

import java.io.Serializable;

public class VersionInfo implements Serializable {
	public String url;
	public int code;
	public int os;
	public String name;
	public String description;
}

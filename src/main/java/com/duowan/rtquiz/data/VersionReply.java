/*
 * Reply wrapping one VersionInfo in ver; the reply's own code is separate from ver.code.
 */
package com.duowan.rtquiz.data;

public class VersionReply extends BaseResponse {
	public VersionInfo ver;
}

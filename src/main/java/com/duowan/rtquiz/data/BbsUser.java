/*
 * Plain holder of five user fields, all kept as strings, uid and credits included; it has no code
 * or msg.
 */
package com.duowan.rtquiz.data;

public class BbsUser {
	public String username;
	public String groupid;
	public String uid;
	public String avatar;
	public String credits;
}

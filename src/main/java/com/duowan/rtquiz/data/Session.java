/*
 * Login session that pairs a token with a UserInfo; isLogined checks whether both are usable.
 */
package com.duowan.rtquiz.data;

import android.text.TextUtils;

public class Session extends BaseResponse {
	public String token;
	public UserInfo user;
	
	/**
	 * Keeps a no-argument constructor for Jackson, because declaring the two-argument constructor
	 * removes the default one.
	 */
	public Session() {}
	
	public Session(UserInfo info, String token) {
		this.token = token;
		this.user = info;
	}

	/**
	 * True only when token is neither null nor empty and user is non-null with a non-zero id; a
	 * valid token paired with id 0 still counts as logged out.
	 */
	public boolean isLogined() {
		return !TextUtils.isEmpty(this.token) && (this.user != null && this.user.id != 0);
	}
}

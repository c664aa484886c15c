/*
 * Stand-in for com.tencent.tauth.UiError of the QQ/Tencent Open SDK, which is not served.
 */
package com.tencent.tauth;

public class UiError {
	public String errorMessage;

	public UiError(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}

/*
 * Stand-in for com.tencent.tauth.IUiListener of the QQ/Tencent Open SDK, which is not served.
 */
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError e);

	void onCancel();
}

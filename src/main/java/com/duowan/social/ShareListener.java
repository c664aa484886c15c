/*
 * Reports a share outcome: success, an error with a message, or cancellation.
 */
package com.duowan.social;

public interface ShareListener {
	public void onSuccess();
	public void onError(String err);
	public void onCancel();
}

/*
 * Stand-in for com.sina.weibo.sdk.api.share.WeiboShareSDK of the Sina Weibo Android SDK, which is not
 * served. The API it creates reports the Weibo app as installed and registered, and answers every
 * share request locally with success (errCode 0), posted on the main thread to the context it was
 * created with when that context is an IWeiboHandler.Response; no Weibo app is started. As the SDK
 * does, a message whose text is empty or longer than 1024 characters is not sent (false, no answer).
 */
package com.sina.weibo.sdk.api.share;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sina.weibo.sdk.api.TextObject;

public class WeiboShareSDK {
	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
		return new LocalWeiboShareAPI(context);
	}

	private static class LocalWeiboShareAPI implements IWeiboShareAPI {
		private final Context mContext;

		LocalWeiboShareAPI(Context context) {
			mContext = context;
		}

		@Override
		public boolean isWeiboAppInstalled() {
			return true;
		}

		@Override
		public boolean isWeiboAppSupportAPI() {
			return true;
		}

		@Override
		public boolean registerApp() {
			return true;
		}

		/** Reads a response carried back by intent, under the SDK's extra names. */
		@Override
		public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
			if (intent == null || !intent.hasExtra("_weibo_resp_errcode")) {
				return false;
			}
			BaseResponse response = new BaseResponse();
			response.errCode = intent.getIntExtra("_weibo_resp_errcode", 0);
			response.errMsg = intent.getStringExtra("_weibo_resp_errstr");
			handler.onResponse(response);
			return true;
		}

		@Override
		public boolean sendRequest(BaseRequest request) {
			if (request instanceof SendMultiMessageToWeiboRequest) {
				TextObject text = ((SendMultiMessageToWeiboRequest) request).multiMessage.textObject;
				if (text == null || TextUtils.isEmpty(text.text) || text.text.length() > 1024) {
					return false;
				}
			}
			if (mContext instanceof IWeiboHandler.Response) {
				final IWeiboHandler.Response handler = (IWeiboHandler.Response) mContext;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						BaseResponse response = new BaseResponse();
						response.errCode = 0;
						handler.onResponse(response);
					}
				});
			}
			return true;
		}
	}
}

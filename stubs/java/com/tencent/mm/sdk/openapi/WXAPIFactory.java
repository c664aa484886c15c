/*
 * Stand-in for com.tencent.mm.sdk.openapi.WXAPIFactory of the old WeChat SDK, which is not served.
 * The API it creates reports WeChat as installed and registered. sendReq answers locally the way
 * WeChat does: it starts <package>.wxapi.WXEntryActivity with the response in the intent extras
 * (errCode 0; for SendAuth a local code and the request's state), and handleIntent hands that
 * response to the event handler. No WeChat app is asked. A message sent to WeChat travels in that
 * intent under the SDK's request keys (scene, title, description, web page URL), as WeChat gets it.
 */
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

public class WXAPIFactory {
	public static IWXAPI createWXAPI(Context context, String appId) {
		return new LocalWXAPI(context);
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new LocalWXAPI(context);
	}

	private static class LocalWXAPI implements IWXAPI {
		/** The auth code the local sign-in hands back for SendAuth. */
		static final String LOCAL_CODE = "local-wx-code";

		private static final int COMMAND_SENDAUTH = 1;
		private static final int COMMAND_SENDMESSAGE_TO_WX = 2;

		private final Context mContext;

		LocalWXAPI(Context context) {
			mContext = context;
		}

		@Override
		public boolean registerApp(String appId) {
			return true;
		}

		@Override
		public void unregisterApp() {
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			int command = intent == null ? 0 : intent.getIntExtra("_wxapi_command_type", 0);
			if (command == 0) {
				return false;
			}
			BaseResp resp;
			if (command == COMMAND_SENDAUTH) {
				SendAuth.Resp authResp = new SendAuth.Resp();
				authResp.code = intent.getStringExtra("_wxapi_sendauth_resp_token");
				authResp.state = intent.getStringExtra("_wxapi_sendauth_resp_state");
				resp = authResp;
			} else {
				resp = new SendMessageToWX.Resp();
			}
			resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", 0);
			resp.errStr = intent.getStringExtra("_wxapi_baseresp_errstr");
			resp.transaction = intent.getStringExtra("_wxapi_baseresp_transaction");
			handler.onResp(resp);
			return true;
		}

		@Override
		public boolean isWXAppInstalled() {
			return true;
		}

		@Override
		public boolean isWXAppSupportAPI() {
			return true;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			String packageName = mContext.getPackageName();
			Intent intent = new Intent();
			intent.setClassName(packageName, packageName + ".wxapi.WXEntryActivity");
			if (!(mContext instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			intent.putExtra("_wxapi_baseresp_errcode", 0);
			intent.putExtra("_wxapi_baseresp_transaction", req.transaction);
			if (req instanceof SendAuth.Req) {
				intent.putExtra("_wxapi_command_type", COMMAND_SENDAUTH);
				intent.putExtra("_wxapi_sendauth_resp_token", LOCAL_CODE);
				intent.putExtra("_wxapi_sendauth_resp_state", ((SendAuth.Req) req).state);
			} else {
				intent.putExtra("_wxapi_command_type", COMMAND_SENDMESSAGE_TO_WX);
				SendMessageToWX.Req send = (SendMessageToWX.Req) req;
				intent.putExtra("_wxapi_sendmessagetowx_req_scene", send.scene);
				intent.putExtra("_wxobject_title", send.message.title);
				intent.putExtra("_wxobject_description", send.message.description);
				intent.putExtra("_wxobject_thumbdata", send.message.thumbData);
				if (send.message.mediaObject instanceof WXWebpageObject) {
					intent.putExtra("_wxwebpageobject_webpageUrl", ((WXWebpageObject) send.message.mediaObject).webpageUrl);
				}
			}
			mContext.startActivity(intent);
			return true;
		}
	}
}

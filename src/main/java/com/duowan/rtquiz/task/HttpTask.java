/*
 * Runs one HTTP request through the application's shared connection pool while ProgressTask shows
 * a loading dialog, then turns the reply into listener calls and error toasts. execute shows
 * progress and enqueues the request with the callback field. The callback hides progress first,
 * then drops the result if the dialog was cancelled. A body counts as success only when its JSON
 * code is 200. Code 230 logs the user out and posts a ForcedLogoutEvent; any other code goes to
 * handleFail.
 */
package com.duowan.rtquiz.task;

import android.content.Context;
import android.text.TextUtils;

import com.client.http.callback.BaseHttpCallback;
import com.client.http.callback.HttpCallback;
import com.client.http.request.Request;
import com.duowan.android.base.util.NetworkUtils;
import com.duowan.lolking.R;
import com.duowan.rtquiz.AppUtils;
import com.duowan.rtquiz.JsonMapperHolder;
import com.duowan.rtquiz.RTQuizApplication;
import com.duowan.rtquiz.data.BaseResponse;
import com.duowan.rtquiz.manager.UserAccount;
import com.duowan.rtquiz.store.ForcedLogoutEvent;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HttpTask extends ProgressTask {

	/**
	 * Set from the body's msg field when code is not 200; handleFail toasts it and the forced
	 * logout event carries it.
	 */
	String serverMessage;
	int failureRes;

	int errorRes;

	boolean showErrorToast;
	/**
	 * Set by onCancelled when the user cancels the progress dialog; both callback methods return
	 * right after hiding progress when it is true, so the listener never hears about a cancelled
	 * request.
	 */
	boolean cancelled;
	private Request request;
	
	OnResultListener listener;

	protected HttpCallback callback = new BaseHttpCallback() {

		@Override
		public void onFailure(Throwable error) {
			hideProgress();
			if (cancelled) {
				return;
			}
			// Network availability is checked first, so a timeout while offline still picks
			// network_unavaliable; only with a network does a SocketTimeoutException pick timeout,
			// and every other error picks fail.
			if (!NetworkUtils.isNetworkAvailable(context)) {
				failureRes = R.string.network_unavaliable;
            }else if (error instanceof SocketTimeoutException) {
            	failureRes = R.string.timeout;
            }else {
            	failureRes = R.string.fail;
            }
			if(listener != null){
				try {
					listener.onFailure(error);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
			handleFail();
		}

		@Override
		public void onResponse(int status, String statusText,
				String data, Map<String, List<String>> header) {
			hideProgress();
			if (cancelled) {
				return;
			}
			// code stays 0 when the body is not JSON or has no code field, so such a reply counts
			// as a failure and goes to handleFail.
			int code = 0;
			boolean success = false;
			try {
				JSONObject jobj = new JSONObject(data);
				code = jobj.optInt("code", 0);
				if(code == 200){
					success = true;
				}else if(jobj.has("msg")){
					serverMessage = jobj.getString("msg");
				}
			}catch (Exception e) {
				e.printStackTrace();
				// On a parse error the listener gets onFailure here and then onResponse(false,
				// data) below as well.
				if(listener != null){
					try {
						listener.onFailure(e);
					} catch (Throwable e1) {
					}
				}
			}
			if(listener != null){
				try {
					listener.onResponse(success, data);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
			// code 230: log the user out and post the server message on the event bus
			if(code == 230){
				UserAccount.logout(context, false);
				ForcedLogoutEvent logout = new ForcedLogoutEvent();
				logout.enabled = true;
				logout.message = serverMessage;
				EventBus.getDefault().post(logout);
			}else {
				// Reached for every code but 230, including 200; when this task has no
				// serverMessage and no failureRes set, it shows nothing.
				handleFail();
			}
		}
	};

	public HttpTask(Context context, Request request, int hintRes, int errorRes,
			boolean showError, OnResultListener listener) {
		super(context, hintRes);
		this.request = request;
		this.hintRes = hintRes;
		this.errorRes = errorRes;
		this.showErrorToast = showError;
		this.listener = listener;
	}

	@Override
	public void execute() {
		super.execute();
		RTQuizApplication.connectionPool.enqueue(request,
				callback);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		cancelled = true;
	}

	private void handleFail() {
		if (!showErrorToast) {
			return;
		}
		if (failureRes != 0) {
			// A caller-supplied errorRes replaces the chosen failure string; a failureRes of -1
			// shows neither.
			if (failureRes != -1 && errorRes != 0) {
				AppUtils.showToastById(context, errorRes);
			} else if (showErrorToast && failureRes != -1) {
				AppUtils.showToastById(context, failureRes);
			}
		}
		
		// The server message is toasted on top of any resource toast above.
		if(!TextUtils.isEmpty(serverMessage)){
			AppUtils.showToast(context, serverMessage);
		}
	}
	
	public static interface OnResultListener{
		void onFailure(Throwable t);
		void onResponse(boolean success, String data) throws IOException;
	}
	
	public static abstract class OnTypeResultListener<T extends BaseResponse> implements OnResultListener{
		public Class<?> cl;
				
		@SuppressWarnings("unchecked")
		public OnTypeResultListener() {
			// T is read from the subclass's generic superclass, so callers must subclass with a
			// concrete type argument, e.g. new OnTypeResultListener<Foo>() {...}; a raw subclass
			// fails this cast.
			ParameterizedType pt = ((ParameterizedType)getClass().getGenericSuperclass());
			cl = (Class<T>)pt.getActualTypeArguments()[0];
		}
		
		public abstract void onResponse(boolean success, T obj);
		
		@SuppressWarnings("unchecked")
		@Override
		public void onResponse(boolean success, String data) throws IOException {
			// A mapping error is thrown as IOException, which the callback catches and prints.
			onResponse(success, (T)JsonMapperHolder.getObjectMapper(false).readValue(data, cl));
		}
	}

}

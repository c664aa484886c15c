/*
 * Static factories that build the app's API requests against ServerConfig.apiUrl; nothing is sent
 * here. Each factory picks GET, form POST or multipart, sets the URL, then adds the session token
 * through addTokenParam, the os and ver fields through addCommonParams, and its own fields. A
 * malformed URL is only printed, and the request is still returned. createRequest and baseRequest
 * build the same kind of POST for a full URL given by the caller.
 */
package com.duowan.rtquiz.task.request;

import android.content.Context;

import com.client.http.request.FormRequest;
import com.client.http.request.GetRequest;
import com.client.http.request.MultipartRequest;
import com.client.http.request.PostRequest;
import com.client.http.request.Request;
import com.duowan.rtquiz.AppUtils;
import com.duowan.rtquiz.ServerConfig;
import com.duowan.rtquiz.data.Session;
import com.duowan.rtquiz.manager.UserAccount;

import java.net.MalformedURLException;

public class ApiRequests {
	
	public static Request feedbackAdd(Context context, String open_id, String content, 
			String channel, String mobile_sign, String brand, 
			String type, String imei) {
		Request req = new MultipartRequest();
		try {
			req.setUrl(ServerConfig.apiUrl+"/feedback/add.do");
		}catch (MalformedURLException e) {
			e.printStackTrace();
		}catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		addTokenParam(context, req);
		req.addParam("content", content);
		req.addParam("channel", channel);
		req.addParam("mobile_sign", mobile_sign);
		req.addParam("mobile_brand", brand);
		req.addParam("mobile_type", type);
		
		// push_token is filled from the stored session's token, so with no saved session neither
		// token nor push_token is sent.
		Session session = UserAccount.loadAccount(context);
		if(session != null){
			req.addParam("push_token", session.token);
		}
			
		addCommonParams(context, req);
		return req;
	}
	
	public static Request bindPushToken(Context context, String pushToken, boolean bind){
		Request req = new PostRequest();
		try {
			req.setUrl(ServerConfig.apiUrl+"/user/bind_push_token.do");
		}catch (MalformedURLException e) {
			e.printStackTrace();
		}catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		addTokenParam(context, req);
		addCommonParams(context, req);
		req.addParam("push_token", pushToken);
		// The flag travels as 1 for bind and 0 for unbind.
		req.addParam("bind", String.valueOf(bind ? 1 : 0));
		return req;
	}
	
	public static Request appVersion(Context context) {
		Request req = new GetRequest();
		try {
			req.setUrl(ServerConfig.apiUrl+"/home/app_ver.do");
		}catch (MalformedURLException e) {
			e.printStackTrace();
		}catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		addTokenParam(context, req);
		addCommonParams(context, req);
		return req;
	}
	
	public static Request homeIndex(Context context) {
		Request req = new PostRequest();
		try {
			req.setUrl(ServerConfig.apiUrl+"/home/index.do");
		}catch (MalformedURLException e) {
			e.printStackTrace();
		}catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		addTokenParam(context, req);
		addCommonParams(context, req);
		return req;
	}
	
	public static Request ranking(Context context) {
		Request req = new GetRequest();
		try {
			req.setUrl(ServerConfig.apiUrl+"/user/ranking.do");
		}catch (MalformedURLException e) {
			e.printStackTrace();
		}catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		addTokenParam(context, req);
		addCommonParams(context, req);
		return req;
	}
	
	public static Request viewPool(Context context) {
		Request req = new PostRequest();
		try {
			req.setUrl(ServerConfig.apiUrl+"/game_all_arena/view_pool.do");
		}catch (MalformedURLException e) {
			e.printStackTrace();
		}catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		addTokenParam(context, req);
		addCommonParams(context, req);
		return req;
	}
	
	public static Request enroll(Context context) {
		Request req = new PostRequest();
		try {
			req.setUrl(ServerConfig.apiUrl+"/game_all_arena/enroll.do");
		}catch (MalformedURLException e) {
			e.printStackTrace();
		}catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		addTokenParam(context, req);
		addCommonParams(context, req);
		return req;
	}
	
	public static Request simpleView(Context context, String uid) {
		Request req = new PostRequest();
		try {
			req.setUrl(ServerConfig.apiUrl+"/user/simple_view.do");
		}catch (MalformedURLException e) {
			e.printStackTrace();
		}catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		addTokenParam(context, req);
		addCommonParams(context, req);
		// String.valueOf on a null uid sends the text null.
		req.addParam("uid", String.valueOf(uid));
		return req;
	}
	
	public static Request refuseGame(Context context, String uid, long gid) {
		Request req = new PostRequest();
		try {
			req.setUrl(ServerConfig.apiUrl+"/game_result/refuse_game.do");
		}catch (MalformedURLException e) {
			e.printStackTrace();
		}catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		addTokenParam(context, req);
		addCommonParams(context, req);
		req.addParam("uid", String.valueOf(uid));
		// The long gid is sent as a decimal string.
		req.addParam("gid", String.valueOf(gid));
		return req;
	}
	
	public static Request viewAllWinners(Context context, int count, int page) {
		Request req = new GetRequest();
		try {
			req.setUrl(ServerConfig.apiUrl+"/game_result/view_all_winner.do");
		}catch (MalformedURLException e) {
			e.printStackTrace();
		}catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		addTokenParam(context, req);
		// Paging values go as decimal strings, e.g. count 20 and page 1 become "20" and "1".
		req.addParam("count", String.valueOf(count));
		req.addParam("page", String.valueOf(page));
		addCommonParams(context, req);
		return req;
	}
	
	public static Request readyEnroll(Context context) {
		Request req = new GetRequest();
		try {
			req.setUrl(ServerConfig.apiUrl+"/game_all_arena/ready_enroll.do");
		}catch (MalformedURLException e) {
			e.printStackTrace();
		}catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		addTokenParam(context, req);
		addCommonParams(context, req);
		return req;
	}
	
	protected static void addTokenParam(Context context, Request req) {
		// Without a stored session the request goes out with no token field at all.
		Session session = UserAccount.loadAccount(context);
		if(session != null){
			req.addParam("token", session.token);
		}
	}
	
	protected static void addCommonParams(Context context, Request req) {
		// Called by every factory in ApiRequests and UserRequests; ver carries the app's version
		// code from AppUtils.
		req.addParam("os", "2");
        req.addParam("ver", AppUtils.getVersionCode(context));
	}
	
	protected static PostRequest baseRequest(Context context, String url){
		// The cast holds because createRequest always builds a PostRequest.
		return (PostRequest) createRequest(context, url, true);
	}
	
	/**
	 * Unlike the factories above, takes a full URL rather than a path under apiUrl, and adds the
	 * token only when addToken is true.
	 */
	protected static FormRequest createRequest(Context context, String url, boolean addToken) {
		FormRequest req = new PostRequest();
		try {
			req.setUrl(url);
		}catch (MalformedURLException e) {
			e.printStackTrace();
		}catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		addCommonParams(context, req);
		if(addToken){
			addTokenParam(context, req);
		}
		return req;
	}

}

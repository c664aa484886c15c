/*
 * Request factories for account work: registration, password and third-party login, verification
 * codes, profile edits, mobile binding, and the user's game results and messages. It extends
 * ApiRequests to reuse its protected token and common-parameter helpers. Login, registration and
 * code requests add no session token, while profile edits take the token as an argument instead of
 * reading the stored session. Account numbers and passwords pass through
 * DesCipher.encryptWithDefaultKey before being added.
 */
package com.duowan.rtquiz.task.request;

import android.content.Context;

import com.client.http.request.FilePart;
import com.client.http.request.FormRequest;
import com.client.http.request.GetRequest;
import com.client.http.request.MultipartRequest;
import com.client.http.request.PostRequest;
import com.client.http.request.Request;
import com.duowan.rtquiz.DesCipher;
import com.duowan.rtquiz.ServerConfig;

import java.io.File;
import java.net.MalformedURLException;

public class UserRequests extends ApiRequests {
	
	/**
	 * The token comes from the caller, not from UserAccount.
	 */
	public static Request updateHead(Context context, String token, File image) {
		MultipartRequest req = new MultipartRequest();
		try {
			req.setUrl(ServerConfig.apiUrl+"/user/update_head.do");
		}catch (MalformedURLException e) {
			e.printStackTrace();
		}catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		req.addParam("token", token);
		// Uploaded as the multipart part named file with a wildcard image content type.
		FilePart file = new FilePart("file", image, "image/*");
		req.addFilePart(file);
		addCommonParams(context, req);
		return req;
	}
	
	public static Request updateInfo(Context context, String token, String nick, int gender) {
		MultipartRequest req = new MultipartRequest();
		try {
			req.setUrl(ServerConfig.apiUrl+"/user/update_info.do");
		}catch (MalformedURLException e) {
			e.printStackTrace();
		}catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		req.addParam("token", token);
		req.addParam("nick", nick);
		// A gender of -1 leaves the field out; any other value is sent as a decimal string, e.g. 1
		// becomes "1".
		if(gender != -1){
			req.addParam("gender", String.valueOf(gender));
		}
		addCommonParams(context, req);
		return req;
	}
	
	public static Request regist(Context context, String phone, String pwd, String nick, String code, String channel, String sign, String brand, String type, File image) {
		MultipartRequest req = new MultipartRequest();
		try {
			req.setUrl(ServerConfig.apiUrl+"/oauth/regist.do");
		}catch (MalformedURLException e) {
			e.printStackTrace();
		}catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		// Account and password are encrypted before sending; nick, code and device fields go as
		// plain text.
		req.addParam("account", DesCipher.encryptWithDefaultKey(phone));
		req.addParam("pwd", DesCipher.encryptWithDefaultKey(pwd));
		req.addParam("nick", nick);
		req.addParam("v_code", code);
		req.addParam("channel", channel);
		req.addParam("mobile_sign", sign);
		req.addParam("mobile_brand", brand);
		req.addParam("mobile_type", type);
		// The avatar goes in the same multipart body as the registration fields.
		FilePart file = new FilePart("file", image, "image/*");
		req.addFilePart(file);
		addCommonParams(context, req);
		return req;
	}
	
	public static Request login3rd(Context context, String nick, String head, int from_id, 
			String third_uid, String third_token, String channel, String sign, String brand, String type) {
		FormRequest req = new PostRequest();
		try {
			req.setUrl(ServerConfig.apiUrl+"/oauth/login_3rd.do");
		}catch (MalformedURLException e) {
			e.printStackTrace();
		}catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		req.addParam("nick", nick);
		req.addParam("head", head);
		// from_id is concatenated into a decimal string, e.g. 3 becomes "3".
		req.addParam("from_id", ""+from_id);
		req.addParam("third_uid", third_uid);
		req.addParam("third_token", third_token);
		req.addParam("channel", channel);
		req.addParam("mobile_sign", sign);
		req.addParam("mobile_brand", brand);
		req.addParam("mobile_type", type);
		addCommonParams(context, req);
		return req;
	}
	
	public static Request login(Context context, String account, String pwd) {
		FormRequest req = new PostRequest();
		try {
			req.setUrl(ServerConfig.apiUrl+"/oauth/login.do");
		}catch (MalformedURLException e) {
			e.printStackTrace();
		}catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		// Both credentials are encrypted with the same default key as in regist.
		req.addParam("account", DesCipher.encryptWithDefaultKey(account));
		req.addParam("pwd", DesCipher.encryptWithDefaultKey(pwd));
		addCommonParams(context, req);
		return req;
	}
	
	public static Request getCode(Context context, String account) {
		FormRequest req = new PostRequest();
		try {
			req.setUrl(ServerConfig.apiUrl+"/oauth/get_code.do");
		}catch (MalformedURLException e) {
			e.printStackTrace();
		}catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		// Only the account is sent, encrypted the same way as at login.
		req.addParam("account", DesCipher.encryptWithDefaultKey(account));
		addCommonParams(context, req);
		return req;
	}
	
	public static Request checkCode(Context context, String vCode, String mobileNumber) {
		FormRequest req = new PostRequest();
		try {
			req.setUrl(ServerConfig.apiUrl+"/oauth/check_code.do");
		}catch (MalformedURLException e) {
			e.printStackTrace();
		}catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		req.addParam("v_code", vCode);
		// The code goes in plain text and only the number is encrypted.
		req.addParam("account", DesCipher.encryptWithDefaultKey(mobileNumber));
		addCommonParams(context, req);
		return req;
	}
	
	public static Request myInfo(Context context) {
		Request req = new GetRequest();
		try {
			req.setUrl(ServerConfig.apiUrl+"/user/my_info.do");
		}catch (MalformedURLException e) {
			e.printStackTrace();
		}catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		// Reads the caller's own profile, so it depends on a stored session token.
		addTokenParam(context, req);
		addCommonParams(context, req);
		return req;
	}
	
	public static Request gameResults(Context context, int count, int page) {
		FormRequest req = new PostRequest();
		try {
			req.setUrl(ServerConfig.apiUrl+"/game_result/view.do");
		}catch (MalformedURLException e) {
			e.printStackTrace();
		}catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		addTokenParam(context, req);
		addCommonParams(context, req);
		// Paging is appended after the common fields as decimal strings.
		req.addParam("count", String.valueOf(count));
		req.addParam("page", String.valueOf(page));
		return req;
	}
	
	public static Request bindMobile(Context context, String mobileNumber, String vCode) {
		FormRequest req = new PostRequest();
		try {
			req.setUrl(ServerConfig.apiUrl+"/user/bind_mobile.do");
		}catch (MalformedURLException e) {
			e.printStackTrace();
		}catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		addTokenParam(context, req);
		addCommonParams(context, req);
		// Any exception from encryption is printed and the mobileNumber field is left out; the
		// request is still returned with the code.
		try {
			req.addParam("mobileNumber", DesCipher.encryptWithDefaultKey(mobileNumber));
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
		req.addParam("v_code", vCode);
		
		return req;
	}
	
	public static Request userMessages(Context context, int count, int page, long time) {
		FormRequest req = new PostRequest();
		try {
			req.setUrl(ServerConfig.apiUrl+"/user_message/view.do");
		}catch (MalformedURLException e) {
			e.printStackTrace();
		}catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		addTokenParam(context, req);
		addCommonParams(context, req);
		req.addParam("count", String.valueOf(count));
		req.addParam("page", String.valueOf(page));
		// time is sent only when positive; 0 or less leaves the field out.
		if(time > 0){
			req.addParam("time", String.valueOf(time));
		}
		return req;
	}
	
}

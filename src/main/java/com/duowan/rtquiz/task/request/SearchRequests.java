/*
 * Three static factories each build a form POST request for a user-search, friend-search or
 * add-friend endpoint. Each one follows the same order: set the URL, add the token and the common
 * parameters from the inherited helpers, then add its own fields. The caller sends the returned
 * request.
 */
package com.duowan.rtquiz.task.request;

import android.content.Context;

import com.client.http.request.FormRequest;
import com.client.http.request.PostRequest;
import com.client.http.request.Request;
import com.duowan.rtquiz.ServerConfig;

import java.net.MalformedURLException;

public class SearchRequests extends ApiRequests {

    /**
     * Sends limit under the key count and page under page, both as decimal text. For example,
     * limit 20 and page 1 become "20" and "1".
     */
    public static Request createUserSearch(Context context, String keyword, int limit, int page) {
        FormRequest request = new PostRequest();
        try {
            request.setUrl(ServerConfig.apiUrl + "/user/search.do");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        addTokenParam(context, request);
        addCommonParams(context, request);

        request.addParam("keyword", keyword);
        request.addParam("count", String.valueOf(limit));
        request.addParam("page", String.valueOf(page));

        return request;
    }

    /**
     * Unlike the contact upload, thirdType arrives as a String here and is added exactly as given.
     * The keyword and paging fields match createUserSearch.
     */
    public static Request createFriendSearch(Context context, String thirdType,
            String keyword, int limit, int page) {
        FormRequest request = new PostRequest();
        try {
            request.setUrl(ServerConfig.apiUrl + "/friends/search_mine.do");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        addTokenParam(context, request);
        addCommonParams(context, request);

        request.addParam("third_type", thirdType);
        request.addParam("keyword", keyword);
        request.addParam("count", String.valueOf(limit));
        request.addParam("page", String.valueOf(page));

        return request;
    }

    /**
     * Sends only the target id under the camel-case key friendId, plus the token and common
     * parameters.
     */
    public static Request createAddFriend(Context context, String friendId) {
        FormRequest request = new PostRequest();
        try {
            request.setUrl(ServerConfig.apiUrl + "/friends/add.do");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        addTokenParam(context, request);
        addCommonParams(context, request);

        request.addParam("friendId", friendId);

        return request;
    }

}

package com.duowan.rtquiz.task.request;

import android.content.Context;

import com.c.a.b.a_2;
import com.c.a.b.b;
import com.c.a.b.f;
import com.duowan.rtquiz.ServerConfig;

import java.net.MalformedURLException;

/**
 * Each factory builds one request: the endpoint, then token and common parameters, then
 * call-specific fields. The built object is returned.
 */
public class SearchRequests extends ApiRequests {

    public static a_2 createUserSearch(Context context, String keyword, int limit, int page) {
        f request = new b();
        // If the endpoint is rejected, the exception is only printed. The same object is still
        // returned with all parameters added.
        try {
            request.a(ServerConfig.apiUrl + "/user/search.do");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        addTokenParam(context, request);
        addCommonParams(context, request);

        request.a("keyword", keyword);
        // Numbers are sent as decimal strings, for example limit 20 becomes "20".
        request.a("count", String.valueOf(limit));
        request.a("page", String.valueOf(page));

        return request;
    }

    public static a_2 createFriendSearch(Context context, String thirdType,
            String keyword, int limit, int page) {
        f request = new b();
        try {
            request.a(ServerConfig.apiUrl + "/friends/search_mine.do");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        addTokenParam(context, request);
        addCommonParams(context, request);

        // thirdType is passed through as given; this method neither reads nor checks it.
        request.a("third_type", thirdType);
        request.a("keyword", keyword);
        request.a("count", String.valueOf(limit));
        request.a("page", String.valueOf(page));

        return request;
    }

    public static a_2 createAddFriend(Context context, String friendId) {
        f request = new b();
        try {
            request.a(ServerConfig.apiUrl + "/friends/add.do");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        addTokenParam(context, request);
        addCommonParams(context, request);

        request.a("friendId", friendId);

        return request;
    }

}

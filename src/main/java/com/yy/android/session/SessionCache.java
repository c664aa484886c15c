/*
 * Keeps session objects in a process-wide in-memory map reached through a lazily created
 * singleton. The typed getters and setters wrap getValue and putValue under fixed keys, and
 * nothing is persisted.
 */
package com.yy.android.session;

import com.yy.android.udbopensdk.entity.LoginAck;

import java.util.Hashtable;

public class SessionCache {

    private static final String APP_INFO_KEY = "0x000002";

    private static final String LOGIN_ACK_KEY = "0X000003";

    private static SessionCache instance;

    private SessionCache() {
        store = new Hashtable<String, Object>(20);
    }

    /**
     * The first call creates the instance, and later calls return that same object.
     */
    public static SessionCache getInstance() {
        if (instance == null) {
            instance = new SessionCache();
        }
        return instance;
    }

    private Hashtable<String, Object> store;

    public LoginAck getLoginAck() {
        return (LoginAck) getValue(LOGIN_ACK_KEY);
    }

    public AppInfo getAppInfo() {
        return (AppInfo) getValue(APP_INFO_KEY);
    }

    /**
     * A key that was never put returns null, so getAppInfo and getLoginAck return null before
     * their setters run.
     */
    public Object getValue(String key) {
        return store.get(key);
    }

    public void setAppInfo(AppInfo appInfo) {
        putValue(APP_INFO_KEY, appInfo);
    }

    public void setLoginAck(LoginAck loginack) {
        putValue(LOGIN_ACK_KEY, loginack);
    }

    /**
     * Hashtable rejects null keys and values, so putting null, including setAppInfo(null), throws
     * NullPointerException.
     */
    public void putValue(String key, Object value) {
        store.put(key, value);
    }
}

/*
 * Holds an app's id, name and version as a plain mutable record; AppInfoStore persists it under
 * the three key constants and SessionCache keeps one in memory.
 */
package com.yy.android.session;

public class AppInfo {
    private String appId;
    private String appName;
    private String version;
    
    /**
     * These keys name the SharedPreferences entries that AppInfoStore uses, so changing them
     * orphans values already saved.
     */
    public static final String ID_KEY = "AppInfo" + "0x000002";
    public static final String NAME_KEY = "AppInfo" + "0x000003";
    public static final String VERSION_KEY = "AppInfo" + "0x000004";

    public AppInfo() {
        super();
    }

    public AppInfo(String appid, String appname, String appversion) {
        super();
        this.appId = appid;
        this.appName = appname;
        this.version = appversion;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}

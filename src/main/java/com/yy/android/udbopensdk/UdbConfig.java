package com.yy.android.udbopensdk;

/**
 * The SDK's app identity, sent with every request and to the stats SDK, and the address of the UDB
 * login server. HiidoHelper reads the identity during OpenUdbSdk.init, before the app has called
 * setAppId, so the getters return defaults until then.
 * The server address is a setting pointing at this machine; tests may point it elsewhere.
 */
public enum UdbConfig {
    INSTANCE;

    public static final String DEFAULT_HOST = "127.0.0.1";
    public static final int DEFAULT_PORT = 8086;

    private String appId = "";
    private String appKey = "";
    private String from = "";
    private String verStr = "1.0";

    private String host = DEFAULT_HOST;
    private int port = DEFAULT_PORT;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getFrom() {
        return from;
    }

    public String getVerStr() {
        return verStr;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    /**
     * Points SocketConnect at another login server.
     */
    public void setServer(String host, int port) {
        this.host = host;
        this.port = port;
    }
}

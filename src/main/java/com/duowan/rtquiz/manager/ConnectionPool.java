package com.duowan.rtquiz.manager;

import com.client.http.HostConnection;
import com.client.http.callback.HttpCallback;
import com.client.http.request.Request;

import java.util.HashMap;
import java.util.Map;

public class ConnectionPool {

    private Map<String, HostConnection> connectionsByHost;

    public ConnectionPool() {
        connectionsByHost = new HashMap<String, HostConnection>();
    }

    public synchronized void enqueue(Request httpMethod, HttpCallback callback) {
        String host = httpMethod.getUrl().getHost();
        int port = httpMethod.getUrl().getPort();
        if(port == -1) {
            port = 80;
        }
        if(!connectionsByHost.containsKey(host)) {
            connectionsByHost.put(host, new HostConnection(host, port));
        }
        connectionsByHost.get(host).enqueue(httpMethod, callback);
    }
}

package com.yy.android.udbopensdk.connect;

import android.os.Handler;
import android.os.Looper;

import com.yy.android.udbopensdk.UdbConfig;
import com.yy.android.udbopensdk.callback.ISocketCallBack;
import com.yy.android.udbopensdk.callback.IUdbResult;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Opens one connection to the login server (UdbConfig host and port) for each request and runs a
 * SocketThread on it, off the calling thread. Every request ends in exactly one callback on the
 * main thread: a failed connect and a run in which SocketThread reported nothing (no key exchange
 * answer, a reply for another request) end in onFail.
 */
public enum SocketConnect {
    INSTANCE;

    private static final int CONNECT_TIME_OUT = 10000;

    /**
     * The open connections, by request.
     */
    private final Map<ISocketParams, Socket> connects = new ConcurrentHashMap<>();

    public void connect(final ISocketParams socketParams, final ISocketCallBack iSocketCallBack) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean[] answered = new boolean[1];
                final ISocketCallBack callBack = new ISocketCallBack() {
                    @Override
                    public void onResult(IUdbResult result, Object appendData) {
                        answered[0] = true;
                        if (iSocketCallBack != null) {
                            iSocketCallBack.onResult(result, appendData);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        answered[0] = true;
                        if (iSocketCallBack != null) {
                            iSocketCallBack.onFail(msg);
                        }
                    }
                };
                Socket socket = new Socket();
                try {
                    socket.connect(new InetSocketAddress(UdbConfig.INSTANCE.getHost(), UdbConfig.INSTANCE.getPort()), CONNECT_TIME_OUT);
                } catch (final IOException e) {
                    try {
                        socket.close();
                    } catch (IOException ignored) {
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFail("IOException:" + e.getMessage());
                        }
                    });
                    return;
                }
                connects.put(socketParams, socket);
                new SocketThread(socket, socketParams, callBack).run();
                // SocketThread posts its callback to the main looper before run() returns, so
                // this check runs after it.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!answered[0]) {
                            callBack.onFail("no answer");
                        }
                    }
                });
            }
        }).start();
    }

    public void removeConnect(ISocketParams socketParams) {
        Socket socket = connects.remove(socketParams);
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}

/*
 * Connection status event that code builds through its constructors; there is no no-argument form.
 */
package com.duowan.rtquiz.game.event;

public class ConnectReply extends Envelope {

    public boolean connect;
    public int type;
    public String msg;

    /**
     * Leaves type at 0 and msg null.
     */
    public ConnectReply(boolean connected) {
        this.connect = connected;
    }

    public ConnectReply(boolean connected, int type, String msg) {
        this.connect = connected;
        this.type = type;
        this.msg = msg;
    }

}

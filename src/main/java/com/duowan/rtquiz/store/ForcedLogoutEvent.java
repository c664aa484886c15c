package com.duowan.rtquiz.store;

/**
 * Posted by HttpTask when the server's code 230 logged the user out, with the server's message.
 */
public class ForcedLogoutEvent {
    public String message;
    public boolean enabled;
}

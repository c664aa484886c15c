/*
 * Paged reply with a list of MessageItem and a time value.
 */
package com.duowan.rtquiz.data;

import java.util.ArrayList;

public class MessagesReply extends PagedResponse {
    public long time;
    public ArrayList<MessageItem> messages;
}

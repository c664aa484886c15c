/*
 * Paged reply carrying two FriendItem lists, friends and users.
 */
package com.duowan.rtquiz.data;

import java.util.ArrayList;

public class FriendsReply extends PagedResponse {
    public ArrayList<FriendItem> friends;
    public ArrayList<FriendItem> users;
}

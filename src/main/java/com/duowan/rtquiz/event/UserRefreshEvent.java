package com.duowan.rtquiz.event;

/**
 * The user's profile changed; the next load refetches it.
 */
public class UserRefreshEvent {
}

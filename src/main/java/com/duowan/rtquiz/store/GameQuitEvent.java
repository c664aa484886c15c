package com.duowan.rtquiz.store;

/**
 * Posted when the player leaves a game that is still running (GameInProgressActivity).
 */
public class GameQuitEvent {
}

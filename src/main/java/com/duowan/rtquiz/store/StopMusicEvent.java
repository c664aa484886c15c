package com.duowan.rtquiz.store;

/**
 * Stops the background music of the resumed BaseActivity when enabled.
 */
public class StopMusicEvent {
    public boolean enabled;
}

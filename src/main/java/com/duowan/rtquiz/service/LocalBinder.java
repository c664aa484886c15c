package com.duowan.rtquiz.service;

import android.os.Binder;

/**
 * Binder handed to the game screens; they use the service through GameApi.
 */
public class LocalBinder extends Binder {

    private final GameService service;

    public LocalBinder(GameService service) {
        this.service = service;
    }

    public GameService getService() {
        return service;
    }
}

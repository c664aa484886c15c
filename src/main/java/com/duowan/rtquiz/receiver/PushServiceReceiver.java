package com.duowan.rtquiz.receiver;

/**
 * The push service's start/stop receiver under the app's package, where the manifest and
 * PushManager name it.
 */
public class PushServiceReceiver extends com.duowan.pushservice.PushServiceReceiver {
}

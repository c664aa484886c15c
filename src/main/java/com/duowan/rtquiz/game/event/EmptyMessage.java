/*
 * Envelope subclass that declares no fields.
 */
package com.duowan.rtquiz.game.event;

public class EmptyMessage extends Envelope {
}

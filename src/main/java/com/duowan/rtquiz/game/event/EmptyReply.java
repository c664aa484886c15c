/*
 * Envelope subclass with no fields beyond its type.
 */
package com.duowan.rtquiz.game.event;

public class EmptyReply extends Envelope {
}

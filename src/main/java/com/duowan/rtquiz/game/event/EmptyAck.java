/*
 * Envelope subclass with no fields of its own.
 */
package com.duowan.rtquiz.game.event;

public class EmptyAck extends Envelope {
}

/*
 * Empty Serializable base of the game events; Jackson ignores unknown JSON properties on it.
 */
package com.duowan.rtquiz.game.event;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Envelope implements Serializable {

}

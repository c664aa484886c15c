/*
 * Player record whose identity is its id alone: equals and hashCode ignore every other field, so
 * sets and list lookups match players by id only.
 */
package com.duowan.rtquiz.game;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PlayerInfo implements Serializable {
    public long id;

    public String nick;

    public long ranking;

    public String head;

    public boolean isWinner;

    public int gameWinGold;

    public int gold;

    /**
     * 是否已经淘汰
     */
    public boolean isOut;

    /**
     * Two PlayerInfo objects with the same id are equal even when nick, gold or isOut differ; null
     * and other types are never equal.
     */
    @Override
    public boolean equals(Object o) {
        return o != null && o instanceof PlayerInfo && this.id == ((PlayerInfo) o).id;
    }

    /**
     * Keeps only the low 32 bits of the id, so ids 1 and 4294967297 both hash to 1; equal ids
     * still hash alike.
     */
    @Override
    public int hashCode() {
        return (int) this.id;
    }
}

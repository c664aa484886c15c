/*
 * Per-player avatar states applied through AvatarGridView.setPlayerState.
 */
package com.duowan.rtquiz.view;

public enum AvatarState {
    Normal,
    Correct,
    Wrong,
    Out
}

/*
 * Declares int constants named after sound cues, all with the upper half 0x7f05; read in name
 * order they run gaplessly from gold at 0x7f050000 to win at 0x7f05000d. Callers copy the values
 * in when they compile.
 */
package com.duowan.lolking;

public final class RawRes {

    public static final int gold = 0x7f050000;

    public static final int got_player = 0x7f050001;

    public static final int lost = 0x7f050002;

    public static final int main_menu = 0x7f050003;

    public static final int pk_begindown = 0x7f050004;

    public static final int pk_correct = 0x7f050005;

    public static final int pk_countdown = 0x7f050006;

    public static final int pk_result = 0x7f050007;

    public static final int pk_start = 0x7f050008;

    public static final int pk_wait = 0x7f050009;

    public static final int pk_wrong = 0x7f05000a;

    public static final int pking = 0x7f05000b;

    public static final int sliding = 0x7f05000c;

    public static final int win = 0x7f05000d;

}

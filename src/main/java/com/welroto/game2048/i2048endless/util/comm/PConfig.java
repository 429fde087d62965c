/*
 * Holds one shared compile-time integer constant, a span count of 4.
 */
package com.welroto.game2048.i2048endless.util.comm;

public class PConfig {

    public static final int g_SPAN_COUNT = 4;

}

package com.welroto.game2048.i2048endless.widget.i2048endless;

import java.util.ArrayList;
import java.util.List;

/**
 * The animations of the last move, played by M2048View.onDraw: first all tiles slide to their new
 * cells (MOVE_MS), then merged tiles pop and the new tile grows (EFFECT_MS). The clock starts at
 * the first frame drawn after the move.
 */
public class AnimationGrid {
    public static final long MOVE_MS = 100;
    public static final long EFFECT_MS = 120;

    // {fromI, fromJ, toI, toJ, value before the move}, one for every tile of the board
    final List<int[]> slides = new ArrayList<int[]>();
    // {i, j} of the merged tiles
    final List<int[]> merges = new ArrayList<int[]>();
    // {i, j} of the new tile, or null
    int[] spawn;
    private boolean active;
    private long start;

    void start() {
        active = true;
        // A start of -1 means the clock has not started yet. elapsed() takes the time of the first
        // frame as the start.
        start = -1;
    }

    public void cancelAnimations() {
        active = false;
        slides.clear();
        merges.clear();
        spawn = null;
    }

    /** Milliseconds since the animation started, or -1 when none runs. */
    long elapsed(long now) {
        if (!active) {
            return -1;
        }
        if (start < 0) {
            start = now;
        }
        long t = now - start;
        // After both phases (100 + 120 = 220 ms) the animation clears itself and reports that none
        // is running.
        if (t >= MOVE_MS + EFFECT_MS) {
            cancelAnimations();
            return -1;
        }
        return t;
    }

    /** Scale of the tile at (i, j) at time t of the effect phase: the new tile grows, merged tiles pop. */
    float scale(int i, int j, long t) {
        // p runs from 0 to 1 over the effect phase. For example, t = 160 gives (160 - 100) / 120 =
        // 0.5.
        float p = (t - MOVE_MS) / (float) EFFECT_MS;
        if (spawn != null && spawn[0] == i && spawn[1] == j) {
            return p;
        }
        for (int[] m : merges) {
            if (m[0] == i && m[1] == j) {
                // The scale peaks at 1.2 halfway (p = 0.5) and returns to 1 at the end.
                return 1f + 0.2f * (float) Math.sin(Math.PI * p);
            }
        }
        return 1f;
    }
}

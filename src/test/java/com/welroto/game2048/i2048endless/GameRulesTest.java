package com.welroto.game2048.i2048endless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welroto.game2048.i2048endless.widget.i2048endless.MainGame;
import com.welroto.game2048.i2048endless.widget.i2048endless.Tile;

import org.junit.Test;

/**
 * The rules the board jobs rest on, on the game model alone: merging and game over detection,
 * on boards that are not square so rows and columns cannot be swapped unnoticed.
 */
public class GameRulesTest {

    static MainGame game(int[][] b) {
        // Rows are b.length and columns are b[0].length; every row must be as long as the first.
        MainGame g = new MainGame(null, b.length, b[0].length);
        for (int i = 0; i < b.length; i++) {
            for (int j = 0; j < b[i].length; j++) {
                if (b[i][j] > 0) {
                    g.grid.field[i][j] = new Tile(i, j, b[i][j]);
                }
            }
        }
        return g;
    }

    /** The board holds the expected tiles where they are non-zero, and one new 2 or 4 elsewhere. */
    static void assertMoved(MainGame g, int[][] expected) {
        int spawned = 0;
        for (int i = 0; i < expected.length; i++) {
            for (int j = 0; j < expected[i].length; j++) {
                Tile t = g.grid.field[i][j];
                if (expected[i][j] != 0) {
                    assertEquals("cell " + i + "," + j, expected[i][j], t == null ? 0 : t.value);
                } else if (t != null) {
                    spawned++;
                    assertTrue("new tile " + t.value, t.value == 2 || t.value == 4);
                }
            }
        }
        // Exactly one new tile: a move that changes nothing spawns none and fails here.
        assertEquals("new tiles", 1, spawned);
    }

    @Test
    public void mergesEachTileOnceNearestTheWallFirst() {
        // left on 4 rows x 5 columns
        MainGame g = game(new int[][]{
                {2, 2, 2, 2, 2},
                {4, 4, 8, 0, 0},
                {2, 0, 0, 0, 2},
                {0, 2, 2, 2, 0}});
        g.score = 10;
        g.highScore = 100;
        // Direction 3 is left. The merges are 4+4 in row 0, 8 in row 1, 4 in row 2 and 4 in row 3,
        // so 24 is added to 10, giving 34.
        g.move(3);
        assertMoved(g, new int[][]{
                {4, 4, 2, 0, 0},
                {8, 8, 0, 0, 0},
                {4, 0, 0, 0, 0},
                {4, 2, 0, 0, 0}});
        assertEquals(34, g.score);
        assertEquals(100, g.highScore);
        // lastScore keeps the score from before the move, for undo.
        assertEquals(10, g.lastScore);
        assertTrue(g.canUndo);

        // down on 5 rows x 3 columns; the score passes the best, which follows it
        g = game(new int[][]{
                {2, 2, 0},
                {2, 2, 0},
                {2, 2, 0},
                {2, 0, 4},
                {2, 0, 4}});
        // Direction 2 is down. The merges are 4+4 in column 0, 4 in column 1 and 8 in column 2, so
        // the score goes from 0 to 20.
        g.move(2);
        assertMoved(g, new int[][]{
                {0, 0, 0},
                {0, 0, 0},
                {2, 0, 0},
                {4, 2, 0},
                {4, 4, 8}});
        assertEquals(20, g.score);
        assertEquals(20, g.highScore);
    }

    @Test
    public void gameOverOnlyOnFullBoardsWithoutEqualNeighbours() {
        int[][] b = {
                {2, 4, 8, 16, 32},
                {32, 2, 4, 8, 16},
                {16, 32, 2, 4, 8}};
        MainGame g = game(b);
        String before = g.numbersToStr();
        assertTrue(g.isFull());
        assertTrue(g.isGameOver());
        // All four directions are tried; none may change the board.
        for (int d = 0; d < 4; d++) {
            g.move(d);
        }
        assertEquals("no move changes a finished board", before, g.numbersToStr());
        // No move happened, so there is nothing to undo.
        assertFalse(g.canUndo);

        // b is changed in place and a fresh game is built from it each time.
        b[2][4] = 4;     // equal to its left neighbour
        assertFalse(game(b).isGameOver());
        b[2][4] = 16;    // equal to the one above
        assertFalse(game(b).isGameOver());
        b[2][4] = 8;
        b[1][2] = 0;
        assertFalse(game(b).isFull());
        assertFalse(game(b).isGameOver());
    }
}

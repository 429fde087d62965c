package com.welroto.game2048.i2048endless.widget.i2048endless;

/**
 * One numbered tile of the 2048 board: row i, column j and its value.
 */
public class Tile {
    /**
     * GameRulesTest sets i and j to the cell the tile is placed in.
     */
    public int i;
    public int j;
    public int value;

    public Tile(int i, int j, int value) {
        this.i = i;
        this.j = j;
        this.value = value;
    }
}

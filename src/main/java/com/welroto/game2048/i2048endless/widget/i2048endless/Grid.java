package com.welroto.game2048.i2048endless.widget.i2048endless;

/**
 * The board: field[i][j] is the tile at row i, column j, null for an empty cell.
 */
public class Grid {
    public Tile[][] field;

    public Grid(int rows, int cols) {
        // Every cell starts null, meaning empty. M2048View reads field[0], so rows must be at
        // least 1.
        field = new Tile[rows][cols];
    }
}

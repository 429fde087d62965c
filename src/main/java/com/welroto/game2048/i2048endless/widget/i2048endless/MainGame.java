package com.welroto.game2048.i2048endless.widget.i2048endless;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The 2048 game model behind M2048View: the board, the scores and the moves.
 * gameState: NORMAL (0) playing towards 2048, WIN (1) a 2048 tile has been made, ENDLESS (2) play
 * goes on past 2048 (setEndlessMode). gameState never blocks a move.
 */
public class MainGame {
    public static final int NORMAL = 0;
    public static final int WIN = 1;
    public static final int ENDLESS = 2;

    public Grid grid;
    public AnimationGrid aGrid = new AnimationGrid();
    public long score;
    public long highScore;
    public long lastScore;
    public boolean canUndo;
    public int gameState;
    public int lastGameState;
    public int cur_max_num;

    private final M2048View view;
    private final Random random = new Random();
    /**
     * This stays empty until the first move that changes the board, and newGame empties it again.
     */
    private String pre_step_cache = "";

    public MainGame(M2048View view, int rows, int cols) {
        this.view = view;
        grid = new Grid(rows, cols);
    }

    /** A new board, rows high and cols wide, with two start tiles; score 0, highScore kept. */
    public void newGame(int rows, int cols) {
        // Slide records from the old board could point outside a board of a different size.
        aGrid.cancelAnimations();
        grid = new Grid(rows, cols);
        score = 0;
        lastScore = 0;
        canUndo = false;
        gameState = NORMAL;
        lastGameState = NORMAL;
        pre_step_cache = "";
        addRandomTile();
        addRandomTile();
        cur_max_num = maxTile();
    }

    /**
     * Slides all tiles towards direction (0 up, 1 right, 2 down, 3 left). Equal tiles that meet
     * merge, those nearest the wall first, each tile at most once. If the board changed, a new tile
     * appears and the state before the move becomes getPre_step_cache(). Ends in one listener call.
     */
    public void move(int direction) {
        // Whatever the last move was still animating is dropped, since its board is already final.
        aGrid.cancelAnimations();
        // This is captured before any tile moves, and it becomes the undo state only if the board
        // changes.
        String before = numbersToStr();
        long scoreBefore = score;
        int stateBefore = gameState;
        int rows = grid.field.length;
        int cols = grid.field[0].length;
        boolean vertical = direction == 0 || direction == 2;
        int lines = vertical ? cols : rows;
        int len = vertical ? rows : cols;
        boolean moved = false;
        for (int l = 0; l < lines; l++) {
            int next = 0;       // next free cell of the line, counted from the wall
            Tile last = null;   // the tile placed last in the line, while it may still merge
            for (int k = 0; k < len; k++) {
                int[] c = cell(direction, l, k, rows, cols);
                Tile t = grid.field[c[0]][c[1]];
                if (t == null) {
                    continue;
                }
                // The cell is emptied first, and the tile is put back at its destination, which
                // may be this same cell.
                grid.field[c[0]][c[1]] = null;
                // last is reset after a merge, so [2,2,2,2] becomes [4,4] rather than [8]. [2,2,2]
                // becomes [4,2], because the pair nearest the wall merges first.
                if (last != null && last.value == t.value) {
                    // The slide ends on last's cell and carries the old value, so the animation
                    // shows the two tiles meeting.
                    aGrid.slides.add(new int[]{t.i, t.j, last.i, last.j, t.value});
                    aGrid.merges.add(new int[]{last.i, last.j});
                    // The merged tile keeps its cell, and the score grows by the new value. For
                    // example, 4 + 4 adds 8.
                    last.value *= 2;
                    score += last.value;
                    last = null;
                    moved = true;
                } else {
                    int[] d = cell(direction, l, next++, rows, cols);
                    aGrid.slides.add(new int[]{t.i, t.j, d[0], d[1], t.value});
                    // A tile that stays where it was does not count as a move; only a shift or a
                    // merge does.
                    if (t.i != d[0] || t.j != d[1]) {
                        moved = true;
                    }
                    t.i = d[0];
                    t.j = d[1];
                    grid.field[d[0]][d[1]] = t;
                    last = t;
                }
            }
        }
        if (moved) {
            pre_step_cache = before;
            lastScore = scoreBefore;
            lastGameState = stateBefore;
            canUndo = true;
            // highScore only ever grows, and only on a move that changed the board.
            if (score > highScore) {
                highScore = score;
            }
            // A move either merged tiles or slid one into a gap, so an empty cell exists and spawn
            // is never null here.
            aGrid.spawn = addRandomTile();
            cur_max_num = maxTile();
            // Only a NORMAL game turns into WIN, so WIN and ENDLESS are never set back.
            if (gameState == NORMAL && cur_max_num >= 2048) {
                gameState = WIN;
            }
            aGrid.start();
        } else {
            // This drops the slide records made for tiles that stayed put. The undo state and
            // scores are left as they were.
            aGrid.cancelAnimations();
        }
        if (view != null) {
            view.afterMove(moved);
        }
    }

    // the k-th cell from the wall of line l (a column for up/down, a row for left/right)
    private static int[] cell(int direction, int l, int k, int rows, int cols) {
        // This maps k, counted from the wall the move heads to. For example, for direction 1
        // (right), k = 0 is the last column.
        switch (direction) {
            case 0:
                return new int[]{k, l};
            case 1:
                return new int[]{l, cols - 1 - k};
            case 2:
                return new int[]{rows - 1 - k, l};
            default:
                return new int[]{l, k};
        }
    }

    // a 2 (or, one time in ten, a 4) in a random empty cell; returns {i, j}, or null if full
    private int[] addRandomTile() {
        List<int[]> empty = new ArrayList<int[]>();
        for (int i = 0; i < grid.field.length; i++) {
            for (int j = 0; j < grid.field[i].length; j++) {
                if (grid.field[i][j] == null) {
                    empty.add(new int[]{i, j});
                }
            }
        }
        if (empty.isEmpty()) {
            return null;
        }
        int[] c = empty.get(random.nextInt(empty.size()));
        grid.field[c[0]][c[1]] = new Tile(c[0], c[1], random.nextInt(10) == 0 ? 4 : 2);
        return c;
    }

    private int maxTile() {
        int max = 0;
        for (Tile[] row : grid.field) {
            for (Tile t : row) {
                if (t != null && t.value > max) {
                    max = t.value;
                }
            }
        }
        return max;
    }

    public boolean isFull() {
        for (Tile[] row : grid.field) {
            for (Tile t : row) {
                if (t == null) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Full and no two equal neighbours: no move can change the board. */
    public boolean isGameOver() {
        if (!isFull()) {
            return false;
        }
        Tile[][] f = grid.field;
        for (int i = 0; i < f.length; i++) {
            for (int j = 0; j < f[i].length; j++) {
                // No null check is needed because isFull has ruled out empty cells. Only the right
                // and lower neighbours are compared, so each pair is checked once.
                if (i + 1 < f.length && f[i + 1][j].value == f[i][j].value) {
                    return false;
                }
                if (j + 1 < f[i].length && f[i][j + 1].value == f[i][j].value) {
                    return false;
                }
            }
        }
        return true;
    }

    public boolean isHas2048() {
        // This looks at the board rather than gameState, so it stays true after setEndlessMode
        // while such a tile exists.
        return maxTile() >= 2048;
    }

    public void setEndlessMode() {
        gameState = ENDLESS;
    }

    /** numbersToStr() of the game before the last move that changed the board. */
    public String getPre_step_cache() {
        return pre_step_cache;
    }

    /**
     * The state as the activity's load_byStr reads it: rows joined by "###", cells by "__" (0 for
     * empty), then "===" before each of score, highScore, lastScore, canUndo, gameState,
     * lastGameState, cur_max_num.
     */
    public String numbersToStr() {
        // For example, a 2x2 board [[2,0],[4,8]] with score 12 gives "2__0###4__8===12==="
        // followed by the other values, with canUndo written as true or false.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < grid.field.length; i++) {
            if (i > 0) {
                sb.append("###");
            }
            for (int j = 0; j < grid.field[i].length; j++) {
                if (j > 0) {
                    sb.append("__");
                }
                Tile t = grid.field[i][j];
                sb.append(t == null ? 0 : t.value);
            }
        }
        sb.append("===").append(score).append("===").append(highScore).append("===").append(lastScore)
                .append("===").append(canUndo).append("===").append(gameState)
                .append("===").append(lastGameState).append("===").append(cur_max_num);
        return sb.toString();
    }
}

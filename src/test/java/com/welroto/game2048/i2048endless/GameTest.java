/*
 * Drives MainHomeActivity's 2048 board through its real input paths under Robolectric. Each test
 * launches the activity and plants a known board with load_byStr. It then plays by arrow key, by a
 * three-point swipe or by clicks on the home buttons and their dialogs. Finally it checks the
 * grid, the score, best and undo-count labels and the numbersToStr text. Each private helper calls
 * settle after acting, so queued work has run before the asserts. The activity, controller, launch
 * and settle come from AppTestBase.
 */
package com.welroto.game2048.i2048endless;

import static com.welroto.game2048.i2048endless.GameRulesTest.assertMoved;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.welroto.game2048.i2048endless.activity.MainHomeActivity;
import com.welroto.game2048.i2048endless.util.SharedSettings.SpsUtil;
import com.welroto.game2048.i2048endless.widget.i2048endless.M2048View;
import com.welroto.game2048.i2048endless.widget.i2048endless.MainGame;
import com.welroto.game2048.i2048endless.widget.i2048endless.Tile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The game board as MainHomeActivity plays it: boards set through load_byStr, moves by swipe or
 * arrow key, the buttons and dialogs of the home screen, saving per board size.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest extends AppTestBase {

    /**
     * One empty four-cell row of load_byStr's board text: "###" starts each row after the first,
     * "__" separates cells and 0 is an empty cell. A 4x4 board is therefore a first row plus three
     * such segments.
     */
    private static final String EMPTY_ROW = "###0__0__0__0";

    /**
     * Looked up on every call instead of cached, so after launch replaces the activity it returns
     * the new activity's board.
     */
    private M2048View board() {
        return (M2048View) activity.findViewById(R.id.gv01);
    }

    private MainGame game() {
        return board().game;
    }

    private void key(int code) {
        // Only a key-down is dispatched, and the tests expect the move to happen on it.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        settle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    /** Clicks a button of the dialog shown last and returns that dialog. */
    private Dialog dialogButton(int id) {
        // The latest dialog Robolectric saw shown, so callers must have opened the dialog they
        // mean just before.
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(id).performClick();
        settle();
        return d;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String dialogText(Dialog d) {
        return ((TextView) d.findViewById(R.id.tv_tips_text)).getText().toString();
    }

    /**
     * Empty cells are null entries of grid.field, as the assertNull in
     * numbersToStrIsReadBackByLoadByStr shows, so this counts the occupied cells.
     */
    private int tiles() {
        int n = 0;
        for (Tile[] row : game().grid.field) {
            for (Tile t : row) {
                n += t == null ? 0 : 1;
            }
        }
        return n;
    }

    /**
     * Sends down, a midpoint move and up 100 ms apart, straight to the board view and at one
     * height, so only the horizontal distance decides the direction.
     */
    private void swipe(float fromX, float toX, float y) {
        long t = SystemClock.uptimeMillis();
        board().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        board().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
        board().dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, y, 0));
        settle();
    }

    /** Picks rows x columns in the settings dialog and confirms it. */
    private void chooseSize(int rows, int cols) {
        // A spinner's position is the size minus 3, so chooseSize(5, 6) selects position 2 for
        // rows and 3 for columns. The settle lets the selections take effect before btn_right
        // confirms.
        click(R.id.rl_settings);
        Dialog d = ShadowDialog.getLatestDialog();
        ((Spinner) d.findViewById(R.id.spinner_row_y)).setSelection(rows - 3);
        ((Spinner) d.findViewById(R.id.spinner_col_x)).setSelection(cols - 3);
        settle();
        dialogButton(R.id.btn_right);
    }

    @Test
    public void swipeMovesAndMergesAndANoMoveChangesNothing() {
        launch();
        // The swipe below is measured in fractions of the board's size, so the board must already
        // be laid out.
        assertTrue(board().getWidth() > 0 && board().getHeight() > 0);
        // Row 0 holds 2, 2, 4 and the bottom row a single 2, with score 10 and best 12 as the
        // first two fields after "===".
        activity.load_byStr("2__2__4__0" + EMPTY_ROW + EMPTY_ROW + "###0__0__0__2===10===12===0===false===0===0===4");
        // From 80% to 20% of the width at mid height is a leftward swipe.
        swipe(board().getWidth() * 0.8f, board().getWidth() * 0.2f, board().getHeight() / 2f);
        assertMoved(game(), new int[][]{{4, 4, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}, {2, 0, 0, 0}});
        // The 2+2 merge adds 4, so the score goes 10 + 4 = 14. That passes the old best of 12, so
        // best follows to 14.
        assertEquals("14", text(R.id.tv_cur_score));
        assertEquals("14", text(R.id.tv_best_score));
        assertEquals("1", text(R.id.tv_step));

        // nothing can move up: no new tile, no undo step
        String still = "2__4__8__16" + EMPTY_ROW + EMPTY_ROW + EMPTY_ROW + "===14===14===0===false===0===0===16";
        // The top row is already packed and has no equal neighbours, so an up move shifts nothing.
        activity.load_byStr(still);
        key(KeyEvent.KEYCODE_DPAD_UP);
        // An identical string means no tile spawned and no field changed, and the step label keeps
        // the 1 from the earlier move.
        assertEquals(still, game().numbersToStr());
        assertEquals("1", text(R.id.tv_step));
    }

    @Test
    public void undoBringsBackUpToNineBoards() {
        launch();
        // Eleven boards with a single 2 in the top-left corner, differing only in score k. Each is
        // loaded and then moved right, so each move records the board before it.
        String[] before = new String[11];
        for (int k = 0; k < before.length; k++) {
            before[k] = "2__0__0__0" + EMPTY_ROW + EMPTY_ROW + EMPTY_ROW + "===" + k + "===10===0===false===0===0===2";
            activity.load_byStr(before[k]);
            key(KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        // Eleven moves, yet the label shows 9, so undo keeps at most nine boards.
        assertEquals("9", text(R.id.tv_step));
        // Undo walks back newest first and restores each loaded board exactly, score included.
        // before[0] and before[1] were pushed out of the history.
        for (int k = 10; k >= 2; k--) {
            click(R.id.rl_undo);
            assertEquals(before[k], game().numbersToStr());
            assertEquals(String.valueOf(k), text(R.id.tv_cur_score));
        }
        // Once the nine boards are used up, the step label is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_step).getVisibility());
        // With nothing left to undo, the click leaves the board where the last undo put it.
        click(R.id.rl_undo);
        assertEquals(before[2], game().numbersToStr());
    }

    @Test
    public void newGameAfterConfirmation() {
        launch();
        // A 2 in the top-right and a 512 in the bottom-left, with score and best both 3000.
        activity.load_byStr("0__0__0__2" + EMPTY_ROW + EMPTY_ROW + "###512__0__0__0===3000===3000===0===false===0===0===512");
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        String played = game().numbersToStr();

        click(R.id.rl_new);
        // btn_left cancels: the dialog carried reset_dialog_message and the played board stays
        // untouched.
        assertEquals(activity.getString(R.string.reset_dialog_message), dialogText(dialogButton(R.id.btn_left)));
        assertEquals(played, game().numbersToStr());

        click(R.id.rl_new);
        // btn_right confirms and closes the dialog. The fresh board starts with two tiles and
        // score 0, keeps best at 3000 and empties the undo history.
        assertFalse(dialogButton(R.id.btn_right).isShowing());
        assertEquals(2, tiles());
        assertEquals(0, game().score);
        assertEquals("0", text(R.id.tv_cur_score));
        assertEquals("3000", text(R.id.tv_best_score));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_step).getVisibility());
    }

    @Test
    public void winShowsItsDialogOnceAndPlayGoesOn() {
        launch();
        activity.load_byStr("2__0__0__0" + EMPTY_ROW + EMPTY_ROW + EMPTY_ROW + "===0===0===0===false===0===0===2");
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        // Dialogs shown so far, counted after an ordinary move, form the baseline for checking
        // that the win dialog appears only once.
        int shown = ShadowDialog.getShownDialogs().size();

        activity.load_byStr("1024__1024__0__0" + EMPTY_ROW + EMPTY_ROW + EMPTY_ROW + "===0===0===0===false===0===0===1024");
        // Moving left merges 1024 + 1024 into 2048 in the corner, which raises the win dialog.
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(2048, game().grid.field[0][0].value);
        Dialog win = ShadowDialog.getLatestDialog();
        assertTrue(win.isShowing());
        assertEquals(activity.getString(R.string.you_win), dialogText(win));

        dialogButton(R.id.btn_right);   // continue
        assertFalse(win.isShowing());
        // Play goes on after the win: this third move of the test is counted, and 2048 staying on
        // the board raises no second dialog.
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("3", text(R.id.tv_step));
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void fullBoardWithoutMoveEndsTheGameAndClearsUndo() {
        launch();
        // After the left move merges 2 + 2, the test expects no move to remain anywhere on the
        // board.
        activity.load_byStr("2__2__64__128###8__16__32__8###16__32__8__16###32__8__16__32===0===0===0===false===0===0===128");
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(4, game().grid.field[0][0].value);
        assertTrue(game().isGameOver());
        Dialog over = ShadowDialog.getLatestDialog();
        assertTrue(over.isShowing());
        assertEquals(activity.getString(R.string.game_over), dialogText(over));
        // Game over hides the step label, and the undo click below leaves the final board as it
        // is.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_step).getVisibility());

        String end = game().numbersToStr();
        click(R.id.rl_undo);
        assertEquals(end, game().numbersToStr());
    }

    @Test
    public void settingsSizeGivesItsBoardAndEachSizeKeepsItsGame() {
        launch();
        activity.load_byStr("0__0__0__2" + EMPTY_ROW + EMPTY_ROW + EMPTY_ROW + "===40===50===0===false===0===0===2");
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        // The 4x4 game, best 50, is kept to compare after switching sizes back.
        String four = game().numbersToStr();

        chooseSize(5, 6);
        assertEquals(5, game().grid.field.length);
        assertEquals(6, game().grid.field[0].length);
        // A new size gets a fresh two-tile board and its own best score of 0.
        assertEquals(2, tiles());
        assertEquals("0", text(R.id.tv_best_score));
        // A six-cell row segment for the 5x6 board.
        String empty6 = "###0__0__0__0__0__0";
        activity.load_byStr("0__0__0__0__0__4" + empty6 + empty6 + empty6 + empty6 + "===60===77===0===false===0===0===4");
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        String six = game().numbersToStr();

        // Switching back restores each size's exact board and its best score: 50 for 4x4 and 77
        // for 5x6.
        chooseSize(4, 4);
        assertEquals(four, game().numbersToStr());
        assertEquals("50", text(R.id.tv_best_score));
        chooseSize(5, 6);
        assertEquals(six, game().numbersToStr());
        assertEquals("77", text(R.id.tv_best_score));
    }

    @Test
    public void gameIsSavedOnPauseAndComesBackForItsSize() {
        // Stored before launch, so the activity opens with 3 rows (row_y) and 5 columns (col_x).
        SpsUtil.save(MainHomeActivity.sps_col_x_count_flag, 5);
        SpsUtil.save(MainHomeActivity.sps_row_y_count_flag, 3);
        launch();
        assertEquals(3, game().grid.field.length);
        assertEquals(5, game().grid.field[0].length);
        activity.load_byStr("2__0__0__0__0###0__4__0__0__0###0__0__0__0__8===12===20===0===false===0===0===8");
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        String saved = game().numbersToStr();

        // A full teardown and a fresh activity; the saved board, score and single undo step must
        // come back for this size.
        controller.pause().stop().destroy();
        launch();
        assertEquals(saved, game().numbersToStr());
        assertEquals("12", text(R.id.tv_cur_score));
        assertEquals("1", text(R.id.tv_step));
    }

    @Test
    public void numbersToStrIsReadBackByLoadByStr() {
        launch();
        // newGame(5, 3) gives the 3-row, 5-column board the string below describes.
        board().newGame(5, 3);
        // The fields after the grid are score 100, best 200, lastScore 96, canUndo true, a 2,
        // lastGameState 1 and 2048.
        String s = "2__0__4__0__8###0__16__0__32__0###64__0__0__0__2048===100===200===96===true===2===1===2048";
        activity.load_byStr(s);
        MainGame g = game();
        assertEquals(16, g.grid.field[1][1].value);
        assertEquals(2048, g.grid.field[2][4].value);
        assertNull(g.grid.field[0][1]);
        assertEquals(96, g.lastScore);
        assertTrue(g.canUndo);
        assertEquals(1, g.lastGameState);
        assertEquals(s, g.numbersToStr());

        // Writes back the text after a real move and reloads it into a fresh board. The assert
        // reads through g, so the test relies on newGame and load_byStr updating the same
        // MainGame.
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        s = g.numbersToStr();
        board().newGame(5, 3);
        activity.load_byStr(s);
        assertEquals(s, g.numbersToStr());
    }
}

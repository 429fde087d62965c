package com.welroto.game2048.i2048endless.widget.i2048endless;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The 2048 board view: draws `game` (MainGame), turns swipes into moves and plays the move
 * animations. Every move, by swipe or by game.move(d), ends in one listener call: onAfterMove
 * when the board changed, onNoMoveCell otherwise.
 */
public class M2048View extends View {

    public interface onCellMoveListener {
        void onNoMoveCell();

        void onAfterMove();
    }

    // tile colours for 2, 4, 8 ... 2048; larger values take the last one
    private static final int[] TILE_COLORS = {
            0xFFEEE4DA, 0xFFEDE0C8, 0xFFF2B179, 0xFFF59563, 0xFFF67C5F, 0xFFF65E3B,
            0xFFEDCF72, 0xFFEDCC61, 0xFFEDC850, 0xFFEDC53F, 0xFFEDC22E, 0xFF3C3A32};
    private static final int BOARD_COLOR = 0xFFBBADA0;
    private static final int EMPTY_COLOR = 0xFFCDC1B4;

    public MainGame game = new MainGame(this, 4, 4);
    private onCellMoveListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    // layout, set by init(): cell pitch, gap between cells, board corner
    private float unit;
    private float gap;
    private float left;
    private float top;
    private float downX;
    private float downY;

    public M2048View(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "ClearSans-Bold.ttf"));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCellMoveListener(onCellMoveListener listener) {
        this.listener = listener;
    }

    /** A new game on a board cols wide and rows high. */
    public void newGame(int cols, int rows) {
        // The argument order swaps here: this method takes cols then rows, while the model takes
        // rows then cols.
        game.newGame(rows, cols);
        init();
        invalidate();
    }

    /** Takes up the model's board (its size) after newGame or load_byStr: fits it to the view. */
    public void init() {
        int rows = game.grid.field.length;
        int cols = game.grid.field[0].length;
        // Each cell gets one unit, plus 0.1 unit for the outer gap. For example, 4 columns on 410
        // px gives unit 100 and gap 10.
        unit = Math.min(getWidth() / (cols + 0.1f), getHeight() / (rows + 0.1f));
        gap = unit * 0.1f;
        left = (getWidth() - cols * unit - gap) / 2f;
        // The board is centred in the view, and it spans cols * unit + gap in width and rows *
        // unit + gap in height.
        top = (getHeight() - rows * unit - gap) / 2f;
    }

    // called by the model at the end of every move
    void afterMove(boolean moved) {
        invalidate();
        if (listener == null) {
            return;
        }
        if (moved) {
            listener.onAfterMove();
        } else {
            listener.onNoMoveCell();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // init runs again here because getWidth and getHeight are 0 until the view has been laid
        // out.
        init();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            float dy = event.getY() - downY;
            float min = 20 * getResources().getDisplayMetrics().density;
            // A touch must travel at least 20 dp along its longer axis to count as a swipe. A
            // shorter touch does nothing.
            if (Math.max(Math.abs(dx), Math.abs(dy)) >= min) {
                // The longer axis decides the direction, and a tie goes vertical. Since screen y
                // grows downward, dy > 0 means 2 (down).
                if (Math.abs(dx) > Math.abs(dy)) {
                    game.move(dx > 0 ? 1 : 3);
                } else {
                    game.move(dy > 0 ? 2 : 0);
                }
            }
        }
        // Returning true claims the gesture at ACTION_DOWN, and without that ACTION_UP would not
        // be delivered here.
        return true;
    }

    private float cx(int j) {
        // This is the centre of cell j. For example, with left 0, unit 100 and gap 10, j = 1 gives
        // 0 + 10 + 100 + 45 = 155.
        return left + gap + j * unit + (unit - gap) / 2f;
    }

    private float cy(int i) {
        return top + gap + i * unit + (unit - gap) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Tile[][] f = game.grid.field;
        int rows = f.length;
        int cols = f[0].length;
        float r = unit / 10f;
        paint.setColor(BOARD_COLOR);
        rect.set(left, top, left + cols * unit + gap, top + rows * unit + gap);
        canvas.drawRoundRect(rect, r, r, paint);
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                // The empty cells are drawn under the whole board first, so tiles in motion always
                // pass over cell backgrounds.
                drawTile(canvas, 0, cx(j), cy(i), 1f);
            }
        }
        AnimationGrid a = game.aGrid;
        long t = a.elapsed(SystemClock.uptimeMillis());
        // The field is not drawn during the slide phase because it already holds the merged
        // values. The slides carry the values from before the move.
        if (t >= 0 && t < AnimationGrid.MOVE_MS) {
            // slide phase: every tile on its way from its old cell to its new one
            float p = t / (float) AnimationGrid.MOVE_MS;
            for (int[] s : a.slides) {
                drawTile(canvas, s[4], cx(s[1]) + (cx(s[3]) - cx(s[1])) * p,
                        cy(s[0]) + (cy(s[2]) - cy(s[0])) * p, 1f);
            }
        } else {
            for (int i = 0; i < rows; i++) {
                for (int j = 0; j < cols; j++) {
                    if (f[i][j] != null) {
                        // The scale is 1 when no animation runs. During the effect phase, the new
                        // tile grows from 0 and merged tiles pop.
                        drawTile(canvas, f[i][j].value, cx(j), cy(i), t < 0 ? 1f : a.scale(i, j, t));
                    }
                }
            }
        }
        if (t >= 0) {
            // The view keeps redrawing while the animation runs. Once elapsed() returns -1, the
            // loop stops.
            invalidate();
        }
    }

    // a tile (value 0: an empty cell) centred on (x, y), scaled by scale
    private void drawTile(Canvas canvas, int value, float x, float y, float scale) {
        float half = (unit - gap) / 2f * scale;
        float r = half / 5f;
        if (value == 0) {
            paint.setColor(EMPTY_COLOR);
        } else {
            int index = 30 - Integer.numberOfLeadingZeros(value);   // 2 -> 0, 4 -> 1 ...
            paint.setColor(TILE_COLORS[Math.min(index, TILE_COLORS.length - 1)]);
        }
        rect.set(x - half, y - half, x + half, y + half);
        canvas.drawRoundRect(rect, r, r, paint);
        if (value == 0) {
            return;
        }
        String s = String.valueOf(value);
        paint.setColor(value <= 4 ? 0xFF776E65 : 0xFFF9F6F2);
        paint.setTextSize(half * 1.1f);
        float w = paint.measureText(s);
        if (w > half * 1.6f) {
            // The text is shrunk to fit 1.6 half-widths. For example, w = 2 * half gives a size of
            // 1.1 * half * 0.8.
            paint.setTextSize(half * 1.1f * half * 1.6f / w);
        }
        // ascent is negative, so subtracting (ascent + descent) / 2 centres the glyphs vertically
        // on y.
        canvas.drawText(s, x, y - (paint.ascent() + paint.descent()) / 2f, paint);
    }
}

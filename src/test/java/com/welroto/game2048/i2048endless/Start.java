package com.welroto.game2048.i2048endless;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.welroto.game2048.i2048endless.activity.MainHomeActivity;
import com.welroto.game2048.i2048endless.widget.i2048endless.M2048View;
import com.welroto.game2048.i2048endless.widget.i2048endless.Tile;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

import stubserver.StubServer;

/**
 * The start: runs the game under Robolectric, the Android host here. Starts the stand-in servers,
 * points the app at them, launches MainHomeActivity through the manifest and reads commands from
 * standard input (see README). Holds no game logic: it only presses keys, clicks views and prints
 * what the app shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    private MainHomeActivity activity;
    private Toast lastToast;

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Start.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        StubServer server = StubServer.start();
        System.setProperty("dataapi.base_url", server.baseUrl());
        System.setProperty("ipapi.url", server.ipApiUrl());
        activity = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        AppTestBase.settle();
        print();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] w = line.trim().split("\\s+");
            if (w[0].equals("quit")) {
                break;
            }
            try {
                command(w);
            } catch (Exception e) {
                System.out.println("error: " + e);
            }
            AppTestBase.settle();
            print();
        }
        server.stop();
    }

    private void command(String[] w) throws Exception {
        switch (w[0]) {
            case "up": key(KeyEvent.KEYCODE_DPAD_UP); break;
            case "down": key(KeyEvent.KEYCODE_DPAD_DOWN); break;
            case "left": key(KeyEvent.KEYCODE_DPAD_LEFT); break;
            case "right": key(KeyEvent.KEYCODE_DPAD_RIGHT); break;
            case "back": key(KeyEvent.KEYCODE_BACK); break;
            case "click": find(w[1]).performClick(); break;
            case "pick": {
                Spinner spinner = (Spinner) find(w[1]);
                for (int i = 0; i < spinner.getCount(); i++) {
                    if (String.valueOf(spinner.getItemAtPosition(i)).equals(w[2])) {
                        spinner.setSelection(i);
                    }
                }
                break;
            }
            case "shot": shot(w[1]); break;
            default: System.out.println("commands: up down left right back, click ID, pick ID N, shot FILE, quit");
        }
    }

    private void key(int code) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    private static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** The view with that id name, in the dialog on top first, then in the activity. */
    private View find(String name) {
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        if (id == 0) {
            id = activity.getResources().getIdentifier(name, "id", "android");
        }
        View v = dialog() != null ? dialog().findViewById(id) : null;
        if (v == null) {
            v = activity.findViewById(id);
        }
        if (v == null) {
            throw new IllegalArgumentException("no view " + name);
        }
        return v;
    }

    private void shot(String file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog() != null) {
            View top = dialog().getWindow().getDecorView();
            canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }

    private void print() {
        M2048View board = activity.findViewById(R.id.gv01);
        StringBuilder sb = new StringBuilder();
        for (Tile[] row : board.game.grid.field) {
            for (Tile t : row) {
                sb.append(String.format("%6s", t == null ? "." : String.valueOf(t.value)));
            }
            sb.append('\n');
        }
        TextView step = activity.findViewById(R.id.tv_step);
        sb.append("score ").append(text(R.id.tv_cur_score)).append("  best ").append(text(R.id.tv_best_score))
                .append("  undo ").append(step.getVisibility() == View.VISIBLE ? step.getText() : "0").append('\n');
        if (dialog() != null) {
            sb.append("dialog:");
            texts(dialog().getWindow().getDecorView(), sb);
            sb.append('\n');
        }
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != lastToast) {
            lastToast = toast;
            sb.append("toast:");
            texts(toast.getView(), sb);
            sb.append('\n');
        }
        if (activity.isFinishing()) {
            sb.append("finished\n");
        }
        System.out.print(sb);
        System.out.flush();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void texts(View v, StringBuilder sb) {
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(" [").append(((TextView) v).getText()).append(']');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }
}

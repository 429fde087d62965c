/*
 * Runs the game as an interactive program: main hands the single test to JUnitCore, which sets
 * Android up through the Robolectric runner, and exits 0 on success or 1 on failure. run starts
 * StubServer, points the data and IP APIs at it through system properties and optionally serves a
 * config file. It then launches MainHomeActivity and loops over standard input, one command per
 * line. After each command it settles the app and prints the board, scores, dialog and toast
 * texts, started activities and new log lines. Native graphics mode lets frame draw real pixels
 * into bitmaps.
 */
package com.welroto.game2048.i2048endless;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import stubserver.StubServer;

/**
 * The start: runs the game under Robolectric, the Android host here. Starts the stand-in servers,
 * points the app at them (the server answering the config file in the system property
 * start.config, if set), launches MainHomeActivity through the manifest and reads commands from
 * standard input (see README). Holds no game logic: it only presses keys, clicks views, moves the
 * activity through its lifecycle and prints what the app shows, the activities it starts and the
 * ads and analytics log.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /**
     * The log tags whose lines are echoed after each command.
     */
    private static final String[] LOG_TAGS = {"Ads", "FA"};

    private ActivityController<MainHomeActivity> controller;
    private MainHomeActivity activity;
    private Toast lastToast;
    /**
     * Per tag, in LOG_TAGS order, how many log lines have been printed already, so each print
     * shows only new ones.
     */
    private final int[] logged = new int[LOG_TAGS.length];

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Start.class);
        // Failure stack traces go to stderr, leaving stdout for the game output.
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        StubServer server = StubServer.start();
        // Set before launch, since the activity makes its requests as it starts.
        System.setProperty("dataapi.base_url", server.baseUrl());
        System.setProperty("ipapi.url", server.ipApiUrl());
        // An empty default means no file, and the server keeps its own config.
        String config = System.getProperty("start.config", "");
        if (!config.isEmpty()) {
            server.setConfig(new String(Files.readAllBytes(Paths.get(config)), StandardCharsets.UTF_8));
        }
        launch();
        settle();
        print();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            // A blank line splits to a single empty word, which falls to the default case and
            // prints the command list.
            String[] w = line.trim().split("\\s+");
            if (w[0].equals("quit")) {
                break;
            }
            // An unknown view name or a missing argument throws; the error is printed and the loop
            // reads the next line, still settling and printing.
            try {
                command(w);
            } catch (Exception e) {
                System.out.println("error: " + e);
            }
            settle();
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
            // Selects the item whose text equals w[2]. If several match, the last wins; if none
            // match, the selection stays as it was.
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
            // Stops and restarts the same activity instance, as when the user goes home and comes
            // back.
            case "home": {
                controller.pause().stop();
                settle();
                controller.restart().resume();
                break;
            }
            case "restart": {
                // Destroys the activity and builds a new one, so only what the app saved carries
                // over.
                controller.pause().stop().destroy();
                settle();
                launch();
                break;
            }
            default: System.out.println("commands: up down left right back, click ID, pick ID N, shot FILE, home, restart, quit");
        }
    }

    private void launch() {
        // setup drives the new activity through create, start and resume and makes it visible.
        controller = Robolectric.buildActivity(MainHomeActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Lets the background requests answer, then draws a frame (Robolectric draws none itself, and
     * the board's animations start at their first frame) and moves the clock on so they play out.
     */
    private void settle() {
        // Answers first, then a frame to start the animations, then 500 ms of main-looper time to
        // play them, then answers again for any work the animations queued.
        AppTestBase.settle();
        frame();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        AppTestBase.settle();
    }

    private void key(int code) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        // Both down and up are sent, as a real key press delivers.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    private static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A dismissed latest dialog counts as none, so find, frame and print fall back to the
        // activity.
        return d != null && d.isShowing() ? d : null;
    }

    /** The view with that id name, in the dialog on top first, then in the activity. */
    private View find(String name) {
        // Tries the app's id names first, then the framework's "android" namespace; getIdentifier
        // gives 0 when a name is unknown.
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

    /** The screen as it shows now: the activity, and the dialog on top centred over it. */
    private Bitmap frame() {
        View root = activity.getWindow().getDecorView();
        // Sized from the decor view, which launch has already laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog() != null) {
            View top = dialog().getWindow().getDecorView();
            // Centres the dialog: a 1080-px-wide root with a 900-px dialog gives a (1080 - 900) /
            // 2 = 90 px left offset.
            canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        return bitmap;
    }

    private void shot(String file) throws Exception {
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect on the file.
            frame().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }

    private void print() {
        M2048View board = activity.findViewById(R.id.gv01);
        StringBuilder sb = new StringBuilder();
        for (Tile[] row : board.game.grid.field) {
            for (Tile t : row) {
                // Each cell is right-aligned in six characters, with '.' for an empty cell, e.g.
                // 2048 prints as "  2048".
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
        // Compared by identity, because getLatestToast keeps returning the same toast; this prints
        // each toast once.
        if (toast != null && toast != lastToast) {
            lastToast = toast;
            sb.append("toast:");
            texts(toast.getView(), sb);
            sb.append('\n');
        }
        // Drains Robolectric's queue of started intents so each is printed once. An intent
        // wrapping another in EXTRA_INTENT prints its title and the inner action and text; any
        // other prints its data URI.
        for (Intent opened; (opened = shadowOf(activity.getApplication()).getNextStartedActivity()) != null; ) {
            sb.append("opened: ").append(opened.getAction());
            Intent shared = opened.getParcelableExtra(Intent.EXTRA_INTENT);
            if (shared != null) {
                sb.append(" [").append(opened.getStringExtra(Intent.EXTRA_TITLE)).append("] ")
                        .append(shared.getAction()).append(": ").append(shared.getStringExtra(Intent.EXTRA_TEXT));
            } else {
                sb.append(' ').append(opened.getDataString());
            }
            sb.append('\n');
        }
        for (int t = 0; t < LOG_TAGS.length; t++) {
            List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag(LOG_TAGS[t]);
            for (; logged[t] < items.size(); logged[t]++) {
                sb.append(LOG_TAGS[t]).append(": ").append(items.get(logged[t]).msg).append('\n');
            }
        }
        // Set, for example, after a back press closes the activity.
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
        // Skipping a hidden view skips its whole subtree.
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            // Buttons are TextViews too, so dialog button labels are printed along with messages.
            sb.append(" [").append(((TextView) v).getText()).append(']');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }
}

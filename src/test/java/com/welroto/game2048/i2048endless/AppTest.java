/*
 * Launches MainHomeActivity against AppTestBase's server, with a config edited per test, then
 * clicks the home screen's buttons and reads back the scores, toasts, dialogs and started intents.
 * config() reads sysconfig.json from StubServer's resources and changes one baseInfo field, and
 * server.setConfig hands the result to the next launch. The widget tests build EasyProgressDialog
 * and MyProgress directly. Probe, a BaseActivity, records each request callback along with the
 * thread it ran on, which shows which method runs where and how each answer is delivered.
 */
package com.welroto.game2048.i2048endless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welroto.game2048.i2048endless.activity.BaseActivity;
import com.welroto.game2048.i2048endless.activity.MainHomeActivity;
import com.welroto.game2048.i2048endless.util.SharedSettings.SharedPreferencesSettings;
import com.welroto.game2048.i2048endless.util.ad.AdUtils;
import com.welroto.game2048.i2048endless.util.network.async.AsyncTaskManager;
import com.welroto.game2048.i2048endless.widget.EasyProgressDialog;
import com.welroto.game2048.i2048endless.widget.MyProgress;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The home screen's own jobs (start, share, rate, back), the update dialogs, the
 * progress widgets and the async request path, each driven as the user or the caller does.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest extends AppTestBase {

    private static final String PKG = "com.welroto.game2048.i2048endless";
    /**
     * The store web page the app falls back to for share, rate and update, built from the package
     * name.
     */
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=" + PKG;

    @Before
    public void resetConfig() {
        // AdUtils keeps the last config in a static; each test starts from the one it fetches.
        AdUtils.appSysConfigInfo = null;
    }

    @Test
    public void startsWithScoresShowing() {
        // The best score is stored under this preference key before launch, so the home screen
        // must read 1234 back from it.
        new SharedPreferencesSettings(RuntimeEnvironment.getApplication())
                .setPreferenceValue("mini2048endless_4_4__best_score_flag", 1234L);
        // forceUpdate is switched on, so the missing prompt below can only come from the version
        // comparison.
        server.setConfig(config("forceUpdate", true));
        launch();
        TextView cur = activity.findViewById(R.id.tv_cur_score);
        TextView best = activity.findViewById(R.id.tv_best_score);
        assertEquals("0", cur.getText().toString());
        assertEquals("1234", best.getText().toString());
        // isShown also needs every parent to be visible, so both scores are really on screen, not
        // just set.
        assertTrue(cur.isShown() && best.isShown());
        // The config's newest version equals the app's: no update prompt, even when forced.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void shareCarriesConfigUrlOrStorePage() {
        launch();
        // The default config carries a share URL, which is appended to the fixed sentence.
        assertEquals("Play 2048 Endless with me: https://share.game.example/i2048endless", clickShare());

        // With shareurl set to null, the same sentence ends with the store page instead.
        server.setConfig(config("shareurl", null));
        launch();
        assertEquals("Play 2048 Endless with me: " + STORE_PAGE, clickShare());
    }

    @Test
    public void rateOpensStoreAppWhenInstalledElseWebPage() {
        launch();
        // Nothing handles the market link yet, so the rate button opens the web page: ACTION_VIEW
        // on the https URL with no explicit component.
        Intent web = clickRate();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(STORE_PAGE, web.getDataString());
        assertNull(web.getComponent());

        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "com.android.vending.AssetBrowserActivity";
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = "com.android.vending";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PKG)), store);
        // Now the market link is sent straight to that package, with FLAG_ACTIVITY_NEW_TASK set.
        Intent app = clickRate();
        assertEquals("market://details?id=" + PKG, app.getDataString());
        assertEquals("com.android.vending", app.getComponent().getPackageName());
        assertTrue((app.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void backOnceToastsTwiceWithinTwoSecondsFinishesEveryActivity() throws Exception {
        MainHomeActivity first = launch();
        // Two home activities are open, so the final check can show that even the first one, which
        // never receives the back key, finishes.
        launch();
        pressBack();
        assertEquals("Press back again to exit", latestToastText());
        assertFalse(activity.isFinishing());

        // Waiting past two seconds makes the next back count as a new first press: a second toast,
        // and still no finish.
        Thread.sleep(2100);
        pressBack();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());

        // This back follows the previous one within two seconds, so every activity finishes,
        // including the first.
        pressBack();
        assertTrue(activity.isFinishing());
        assertTrue(first.isFinishing());
    }

    @Test
    public void forcedUpdateLeavesOnlyUpdate() {
        // Version code 2 is above the app's own, and both forceUpdate and tipUpdate are set; the
        // forced dialog is the one expected.
        JSONObject conf = JSON.parseObject(config("newVersionCode", 2));
        conf.getJSONObject("baseInfo").put("newVersionName", "2.0");
        conf.getJSONObject("baseInfo").put("forceUpdate", true);
        conf.getJSONObject("baseInfo").put("tipUpdate", true);
        server.setConfig(conf.toJSONString());
        launch();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // No configured text: the title and the new version name.
        assertEquals("A new version is available: 2.0", text(dialog, R.id.update_text));
        // The forced dialog has no "no" button at all, and the back press below leaves it open.
        assertNull(dialog.findViewById(R.id.btn_update_no));
        dialog.onBackPressed();
        settle();
        assertTrue(dialog.isShowing());

        // Cleared so that the next started activity is the one the update button opens.
        shadowOf(activity).clearNextStartedActivities();
        dialog.findViewById(R.id.btn_update).performClick();
        settle();
        // updateurl "-1" means none: the store page, and the dialog stays.
        assertEquals(STORE_PAGE, shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void tipUpdateYesOpensUrlNoCloses() {
        // A tip-only update with its own text and a download URL, which the yes button must open
        // as given.
        JSONObject conf = JSON.parseObject(config("newVersionCode", 2));
        conf.getJSONObject("baseInfo").put("tipUpdate", true);
        conf.getJSONObject("baseInfo").put("tipUpdateText", "Try the new version");
        conf.getJSONObject("baseInfo").put("updateurl", "https://dl.game.example/i2048endless.apk");
        server.setConfig(conf.toJSONString());
        launch();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Try the new version", text(dialog, R.id.update_text));
        shadowOf(activity).clearNextStartedActivities();
        dialog.findViewById(R.id.btn_update_yes).performClick();
        settle();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://dl.game.example/i2048endless.apk", open.getDataString());

        // The "no" button is the way out of the tip dialog and closes it.
        dialog.findViewById(R.id.btn_update_no).performClick();
        settle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void easyProgressDialogShowsItsMessage() {
        // A bare Activity hosts the dialog, which keeps the app's own start-up out of this test.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EasyProgressDialog dialog = new EasyProgressDialog(host, "Loading scores");
        dialog.show();
        TextView message = dialog.findViewById(R.id.easy_progress_dialog_message);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals("Loading scores", message.getText().toString());
        // Full screen, whatever the theme sets.
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, dialog.getWindow().getAttributes().width);
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, dialog.getWindow().getAttributes().height);
        // updateLoadingMessage changes the same TextView in place, so the reference taken above
        // sees the new text.
        dialog.updateLoadingMessage("Almost there");
        assertEquals("Almost there", message.getText().toString());

        EasyProgressDialog plain = new EasyProgressDialog(host);
        plain.show();
        // Built without a message, the dialog hides the text with GONE, so the view takes no
        // space.
        assertEquals(View.GONE, plain.findViewById(R.id.easy_progress_dialog_message).getVisibility());
    }

    @Test
    public void myProgressDrawsWithItsAttributes() {
        Context context = RuntimeEnvironment.getApplication();
        // An attribute set built in code plays the part of XML attributes: red ring, green arc, 6
        // px border.
        MyProgress styled = new MyProgress(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.outColor, "#FF0000")
                .addAttribute(R.attr.innerColor, "#00FF00")
                .addAttribute(R.attr.borderWidth, "6px")
                .build());
        // A progress of 0.25 is a quarter of 360, the 90 degree sweep checked below.
        styled.setProgress(0.25f, 0);
        ShadowCanvas canvas = draw(styled);
        assertEquals(Color.RED, canvas.getDrawnCircle(0).paint.getColor());
        assertEquals(6f, canvas.getDrawnCircle(0).paint.getStrokeWidth(), 0f);
        // draw() lays the view out at 200 x 100; the expected 47 equals half the shorter side, 50,
        // less half the 6 px stroke, 3.
        assertEquals(47f, canvas.getDrawnCircle(0).radius, 0f);
        assertEquals(Color.GREEN, canvas.getDrawnArc(0).paint.getColor());
        assertEquals(90f, canvas.getDrawnArc(0).sweepAngle, 0f);

        // Missing attributes: green ring, blue arc, 10 px.
        canvas = draw(new MyProgress(context));
        assertEquals(Color.GREEN, canvas.getDrawnCircle(0).paint.getColor());
        assertEquals(10f, canvas.getDrawnCircle(0).paint.getStrokeWidth(), 0f);
        assertEquals(Color.BLUE, canvas.getDrawnArc(0).paint.getColor());

        // wrap_content: a square on the shorter side of the room offered, not 0 x 0
        styled.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.AT_MOST));
        // AT_MOST 200 by AT_MOST 100 gives the shorter side, 100, in both directions.
        assertEquals(100, styled.getMeasuredWidth());
        assertEquals(100, styled.getMeasuredHeight());
    }

    @Test
    public void requestsRunInBackgroundAndAnswerOnMainThread() throws Exception {
        // setup() takes Probe through create, start and resume before any request is sent.
        Probe probe = Robolectric.buildActivity(Probe.class).setup().get();
        // 32769 takes the no-network method even while online; 35226 takes doInBackground; code 7
        // throws, and the exception arrives in onFailure with state -999. Every answer lands on
        // the main thread.
        assertEquals("noNetwork:32769:bg success:32769:offline:main", probe.run(32769));
        assertEquals("background:35226:bg success:35226:online:main", probe.run(35226));
        assertEquals("background:7:bg failure:7:-999:boom:main", probe.run(7));
        // a cancel drops only what is running: the next request is answered
        AsyncTaskManager.getInstance(probe).cancelRequest();
        assertEquals("background:35226:bg success:35226:online:main", probe.run(35226));

        ConnectivityManager cm = (ConnectivityManager) probe.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        // In the range the network is not checked; out of it the offline answer is a failure.
        assertEquals("noNetwork:35225:bg success:35225:offline:main", probe.run(35225));
        // 35225 is in the range like 32769 and still succeeds. 100 is outside it, so
        // doInBackgroundNoNetwork runs but its answer arrives as onFailure with state -400.
        assertEquals("noNetwork:100:bg failure:100:-400:offline:main", probe.run(100));
    }

    /** A BaseActivity that records each callback with the thread it ran on. */
    public static class Probe extends BaseActivity {
        private final List<String> calls = new ArrayList<>();

        /**
         * Clears the record and sends the request, then idles the main looper every 10 ms for up
         * to 5 s until two callbacks have arrived, and returns them joined by a space. On timeout
         * it returns whatever was recorded, so a failing assertion shows what did arrive.
         */
        String run(int code) throws InterruptedException {
            // calls is locked because doInBackground and doInBackgroundNoNetwork write it from
            // another thread.
            synchronized (calls) {
                calls.clear();
            }
            request(code);
            long deadline = System.currentTimeMillis() + 5000;
            while (System.currentTimeMillis() < deadline) {
                // The answer is posted to the main looper, which Robolectric runs here only when
                // it is idled.
                shadowOf(Looper.getMainLooper()).idle();
                synchronized (calls) {
                    if (calls.size() == 2) {
                        return calls.get(0) + " " + calls.get(1);
                    }
                }
                Thread.sleep(10);
            }
            return String.valueOf(calls);
        }

        private void record(String call) {
            synchronized (calls) {
                // Tags each call main or bg by comparing the current looper to the main one.
                calls.add(call + ":" + (Looper.myLooper() == Looper.getMainLooper() ? "main" : "bg"));
            }
        }

        @Override
        public Object doInBackground(int code, String id) {
            record("background:" + code);
            // Code 7 throws so that the failure path can be checked through the exception's
            // message.
            if (code == 7) {
                throw new IllegalStateException("boom");
            }
            return "online";
        }

        @Override
        public Object doInBackgroundNoNetwork(int code, String id) {
            record("noNetwork:" + code);
            return "offline";
        }

        @Override
        public void onSuccess(int code, Object result) {
            record("success:" + code + ":" + result);
        }

        @Override
        public void onFailure(int code, int state, Object result) {
            // An exception is reduced to its message, so the record reads boom rather than the
            // exception's toString.
            Object r = result instanceof Exception ? ((Exception) result).getMessage() : result;
            record("failure:" + code + ":" + state + ":" + r);
        }
    }

    /** The stand-in config with one baseInfo field changed. */
    private static String config(String field, Object value) {
        // Reads the file afresh on every call, so an edit made for one test never carries into
        // another.
        try (InputStream in = StubServer.class.getResourceAsStream("sysconfig.json")) {
            JSONObject conf = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            conf.getJSONObject("baseInfo").put(field, value);
            return conf.toJSONString();
        } catch (Exception e) {
            // Any read or parse error is rethrown unchecked, so tests can call config() inline.
            throw new RuntimeException(e);
        }
    }

    private String clickShare() {
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.rl_share).performClick();
        settle();
        // Sharing goes through a chooser; the text is read from the ACTION_SEND intent it wraps,
        // after both actions are checked.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    private Intent clickRate() {
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.rl_star).performClick();
        settle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // rl_star opens an alert dialog whose neutral button rates; that button must also close
        // the dialog.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        settle();
        assertFalse(dialog.isShowing());
        return shadowOf(activity).getNextStartedActivity();
    }

    private void pressBack() {
        // Only a key-down is sent; the app acts on it without a matching key-up.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle();
    }

    private static String latestToastText() {
        View view = ShadowToast.getLatestToast().getView();
        // The toast uses its own view, so its text is read from the tvMsg TextView inside it.
        return ((TextView) view.findViewById(R.id.tvMsg)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static ShadowCanvas draw(MyProgress view) {
        // Measures the view exactly 200 x 100, lays it out at that size and draws it onto a 100 x
        // 100 bitmap; ShadowCanvas records the circles and arcs drawn.
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        return shadowOf(canvas);
    }
}

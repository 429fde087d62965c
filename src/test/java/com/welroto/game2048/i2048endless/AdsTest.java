/*
 * Drives MainHomeActivity through AppTestBase's launch and settle, then checks the ad side by
 * three things: the lines the app logs under its tag, the views it adds to the ad containers, and
 * the intents it starts. Each test first clears the static ad state, so every launch builds its
 * ads from the config it fetches. Counts taken with logged() add up over the test, so later
 * assertions include the lines logged before them.
 */
package com.welroto.game2048.i2048endless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.gms.ads.AdView;
import com.welroto.game2048.i2048endless.util.ad.AdUtils;
import com.welroto.game2048.i2048endless.util.ad.AppOpenManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/**
 * The app's own ad code as it runs through the ad, lifecycle and image stand-ins: banners, the
 * interstitial, the app-open ad, the tips dialog's links and the undo icon.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest extends AppTestBase {

    @Before
    public void resetAdStatics() throws Exception {
        // Without this, a launch would reuse the config fetched by an earlier test instead of the
        // one the server now serves.
        AdUtils.appSysConfigInfo = null;
        // AdUtils builds its banner and link lists once, from the config set at its first use
        setStatic(AdUtils.class, "mAdUtils", null);
        // The app-open flag is static as well, so it is set back to false and each test begins
        // with no ad marked as showing.
        setStatic(AppOpenManager.class, "isShowingAd", false);
    }

    @Test
    public void bannerFollowsTheConfigOnceItArrives() throws Exception {
        // The default config asks for the network banner: the container gets one AdView, and its
        // load is logged as flag 0.
        launch();
        ViewGroup container = activity.findViewById(R.id.adViewContainer);
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof AdView);
        assertTrue(logged("AfterShowAd:flag:0,msg_str:onAdLoaded") > 0);

        // no network banner: the config's own image banner, fetched through Glide; a click opens its link
        resetAdStatics();
        // The default config is edited as JSON so that it differs from the default only in
        // showThirdBanner.
        JSONObject conf = JSON.parseObject(NetworkTest.resource("sysconfig.json"));
        conf.getJSONObject("adConfigInfo").put("showThirdBanner", false);
        server.setConfig(conf.toJSONString());
        // Relaunching after the reset makes AdUtils build its banner list again, this time from
        // the edited config.
        launch();
        container = activity.findViewById(R.id.adViewContainer);
        ImageView image = (ImageView) container.getChildAt(0);
        // The image loads in the background, so the looper is settled again and again for up to 5
        // s until a drawable appears; assertNotNull fails if none ever came.
        long deadline = System.currentTimeMillis() + 5000;
        while (image.getDrawable() == null && System.currentTimeMillis() < deadline) {
            settle();
        }
        assertNotNull(image.getDrawable());
        image.performClick();
        String link = shadowOf(activity).getNextStartedActivity().getDataString();
        // Either configured banner link is accepted, so the test does not depend on which banner
        // was picked.
        assertTrue(link, Arrays.asList("https://ads.game.example/banner-1", "https://ads.game.example/banner-2")
                .contains(link));
    }

    @Test
    public void interstitialIsLoadedAndShownOnceTheConfigArrives() {
        launch();
        // One show and one dismissal per launch. The dismissal is logged through
        // loadInterstitialAd's callback with flag 0.
        assertEquals(1, logged("The ad was shown.显示广告."));
        assertEquals(1, logged("loadInterstitialAd--flag=0,msg_str=onAdDismissedFullScreenContent"));
    }

    @Test
    public void appOpenAdIsShownWhenTheAppComesBackToTheForeground() {
        launch();               // config not there at the first start: nothing fetched
        backAndForth();         // config allows it: an ad is fetched
        assertEquals(0, logged("AppOpenManager_showAdIfAvailable--Will show ad."));
        backAndForth();         // shown; its dismissal fetches the next one
        // Counts add up over the test, so each later return to the foreground must add exactly one
        // show.
        assertEquals(1, logged("AppOpenManager_showAdIfAvailable--Will show ad."));
        backAndForth();
        assertEquals(2, logged("AppOpenManager_showAdIfAvailable--Will show ad."));
    }

    @Test
    public void tipsDialogListsTheConfigLinksAndOpensThem() {
        launch();
        // rl_new opens the tips dialog, and settling lets it appear before getLatestDialog reads
        // it.
        activity.findViewById(R.id.rl_new).performClick();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();

        TextView top = onlyLink(dialog, R.id.list_top);
        List<String> topLinks = Arrays.asList("Top link one", "Top link two");
        assertTrue(topLinks.contains(top.getText().toString()));
        top.performClick();
        // The link's position in topLinks gives the expected URL; for example, "Top link two" is
        // index 1, so its URL must end in top-2.
        assertEquals("https://ads.game.example/top-" + (topLinks.indexOf(top.getText().toString()) + 1),
                shadowOf(activity).getNextStartedActivity().getDataString());

        TextView bottom = onlyLink(dialog, R.id.list_bottom);
        assertEquals("Bottom link one", bottom.getText().toString());
        // The bottom link's color is compared as the int that Color.parseColor gives for #EDC22E.
        assertEquals(Color.parseColor("#EDC22E"), bottom.getCurrentTextColor());
        bottom.performClick();
        assertEquals("https://ads.game.example/bottom-1", shadowOf(activity).getNextStartedActivity().getDataString());

        // Both banner slots inside the dialog hold a network AdView as their first child.
        assertTrue(((ViewGroup) dialog.findViewById(R.id.adViewContainer_top)).getChildAt(0) instanceof AdView);
        assertTrue(((ViewGroup) dialog.findViewById(R.id.adViewContainer_bottom)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void undoIconShowsWhetherThereIsAStepToUndo() {
        launch();
        ImageView undo = activity.findViewById(R.id.im_undo);
        // getCreatedFromResId tells which drawable resource the icon was made from; right after
        // launch it is ic_undo, with nothing to undo.
        assertEquals(R.drawable.ic_undo, shadowOf(undo.getDrawable()).getCreatedFromResId());
        // Loads a known board so that the move that follows changes it and leaves one step to
        // undo.
        activity.load_byStr("2__0__0__0###0__0__0__0###0__0__0__0###0__0__0__0===0===0===0===false===0===0===2");
        // The right arrow goes through dispatchKeyEvent, the path a hardware key press takes.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        settle();
        assertEquals(R.drawable.ic_undo2, shadowOf(undo.getDrawable()).getCreatedFromResId());
        // Undoing the only step turns the icon back to ic_undo.
        activity.findViewById(R.id.rl_undo).performClick();
        settle();
        assertEquals(R.drawable.ic_undo, shadowOf(undo.getDrawable()).getCreatedFromResId());
    }

    /** Sends the app to the background and brings it back. */
    private void backAndForth() {
        // pause then stop, and later restart then resume, are the lifecycle steps of a trip to the
        // background and back; settling after each lets the foreground handling and the ad
        // callbacks run.
        controller.pause().stop();
        settle();
        controller.restart().resume();
        settle();
    }

    /**
     * Fails unless the list is visible and holds exactly one child, then returns that child as the
     * link.
     */
    private static TextView onlyLink(Dialog dialog, int listId) {
        ViewGroup list = dialog.findViewById(listId);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getChildCount());
        return (TextView) list.getChildAt(0);
    }

    private static long logged(String message) {
        // Counts exact matches among the lines under the app's tag, so a message logged twice
        // counts 2.
        return ShadowLog.getLogsForTag("i2048endless").stream().filter(item -> item.msg.equals(message)).count();
    }

    /**
     * Sets a private static field by reflection; the null target works only because the field is
     * static.
     */
    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}

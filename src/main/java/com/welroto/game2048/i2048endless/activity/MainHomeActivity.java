/*
 * Runs the home screen of a 2048 game with a configurable grid size. It holds the board view, the
 * score labels and an undo history of up to nine board snapshots, and keeps all of them in shared
 * preferences under keys built from the current column and row counts. Moves reported by the board
 * view are passed to request() under move request codes, and the post-move bookkeeping (undo
 * history, win and game-over dialogs) runs when onSuccess or onFailure receives those codes. The
 * same request path fetches IP info, the system config that turns ads on and posts install
 * referrer data. init_spsflag must run before initView, because load() reads through the keys it
 * builds.
 */
package com.welroto.game2048.i2048endless.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.welroto.game2048.i2048endless.R;
import com.welroto.game2048.i2048endless.XBYApplication;
import com.welroto.game2048.i2048endless.adapter.multitype.MultiTypeAdapter;
import com.welroto.game2048.i2048endless.model.InstalledModel;
import com.welroto.game2048.i2048endless.response.AppSysConfigInfo;
import com.welroto.game2048.i2048endless.response.RestResult;
import com.welroto.game2048.i2048endless.util.Fba.FbaUtil;
import com.welroto.game2048.i2048endless.util.SharedSettings.SharedPreferencesSettings;
import com.welroto.game2048.i2048endless.util.SharedSettings.SpsUtil;
import com.welroto.game2048.i2048endless.util.ad.AdCommon_BannerAd;
import com.welroto.game2048.i2048endless.util.ad.AdCommon_InterstitialAd;
import com.welroto.game2048.i2048endless.util.ad.AdUtils;
import com.welroto.game2048.i2048endless.util.comm.LogUtils;
import com.welroto.game2048.i2048endless.util.comm.PUtils;
import com.welroto.game2048.i2048endless.util.comm.TimeUtils;
import com.welroto.game2048.i2048endless.util.network.SealHttpAction;
import com.welroto.game2048.i2048endless.util.network.http2.DataApi;
import com.welroto.game2048.i2048endless.util.network.json.GsonUtils;
import com.welroto.game2048.i2048endless.util.update.UpdateUtil;
import com.welroto.game2048.i2048endless.widget.DialogNormalTips;
import com.welroto.game2048.i2048endless.widget.DialogNormalTips_seting;
import com.welroto.game2048.i2048endless.widget.IconToast;
import com.welroto.game2048.i2048endless.widget.i2048endless.M2048View;
import com.welroto.game2048.i2048endless.widget.i2048endless.Tile;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class MainHomeActivity extends BaseActivity implements android.view.View.OnClickListener{
    private M2048View m2048View;
    private RelativeLayout rl_new;
    private RelativeLayout rl_undo;
    private TextView tv_step;
    private ImageView im_undo;
    private TextView tv_best_score;
    private TextView tv_cur_score;
    private TextView tv_best_score_title;
    private TextView tv_cur_score_title;

    private FirebaseAnalytics mFirebaseAnalytics;
    private long mExitTime;
    private SharedPreferencesSettings sps;

    private RelativeLayout adViewContainer;
    private AdView mAdView;

    private RelativeLayout rl_star;
    private RelativeLayout rl_share;
    private RelativeLayout rl_settings;

    /**
     * Deepest undo history kept. Both pushing a snapshot and loading the history drop the oldest
     * entry once the list grows past this.
     */
    private final int back_step_num = 9;

    /**
     * Shared-preference keys for the chosen board width and height. They are outside the per-size
     * key prefix, so one stored size applies to every game.
     */
    public static String sps_col_x_count_flag = "mini2048endless_col_x_count";
    public static String sps_row_y_count_flag = "mini2048endless_row_y_count";
    /**
     * Defaults until init_spsflag reads the stored size. A stored 0 counts as unset and becomes 4.
     */
    private int cur_col_x_count = 4;
    private int cur_row_y_count = 4;
    /**
     * Per-size key set built by init_spsflag. A 4x4 board gives the prefix "mini2048endless_4_4_",
     * so each board size keeps its own saved board, best score and undo history.
     */
    private String prefix_sps_flag = "";
    private String sps_best_score_flag = "";
    private String sps_last_nums_flag = "";
    private String sps_step_items_size = "";
    /**
     * Raw saved board string. load() reads it again instead of relying on this copy.
     */
    private String str_last_nums;
    /**
     * Win-dialog latch. It drops to false whenever the largest tile is below 2048, so the win
     * dialog appears once per reach of 2048 and can appear again only after the board falls below
     * 2048, for example after an undo.
     */
    private boolean b_show_2048_flag = true;
    /**
     * Dirty flag. save() writes only while it is true and then clears it, so the repeated calls
     * from onPause and onSaveInstanceState write once per change.
     */
    private boolean has_last_nums = false;

    /**
     * Undo snapshots as board strings. Index 0 is the most recent, and it is the one click_undo
     * restores first.
     */
    List<Object> step_items = new ArrayList<Object>();

    boolean is_first_init= true;

    /**
     * Forces setDisplayScore to reload the undo icon on the first refresh after init_spsflag, even
     * when the history already holds three or more entries.
     */
    boolean is_first_init_undo= true;
    /**
     * Restores the undo history only when the in-memory list is empty, so callers must clear it
     * first to read another board size. It reads indexes from count-1 down to 0, inserting each at
     * the front, so the stored order is kept. If more than nine are stored, the trim removes the
     * highest indexes as the lower ones arrive: with 12 stored, entries 0 to 8 remain. One empty
     * entry discards the whole history rather than leaving a gap.
     */
    private void Load_step_items()
    {
        if(step_items.size()==0){
            int sps_step_n = sps.getPreferenceValue(sps_step_items_size, 0);
            if(sps_step_n>0) {
                for(int i=sps_step_n-1;i>=0;i--){
                    String key = sps_step_items_size+String.valueOf(i);
                    String value = sps.getPreferenceValue(key, "");
                    if(TextUtils.isEmpty(value)){
                        step_items.clear();
                        return;
                    }
                    step_items.add(0,value);
                    if(step_items.size()>back_step_num){
                        step_items.remove(step_items.size()-1);
                    }
                }
            }
        }
    }
    /**
     * Writes the count first and then one key per index (size key plus index). Entries past the
     * new count from an earlier, longer history stay in storage, but Load_step_items never reads
     * them because it stops at the count.
     */
    private void Sava_step_items()
    {
        sps.setPreferenceValue(sps_step_items_size,step_items.size());
        if(step_items.size()>0) {
            for(int i=0;i<step_items.size();i++){
                // The cast holds because only board strings are ever added to step_items.
                String value = (String) step_items.get(i);
                String key = sps_step_items_size+String.valueOf(i);
                sps.setPreferenceValue(key,value);
            }
        }
    }
    /**
     * Restores the saved board for the current size. When a board string exists, highScore is
     * taken from the separate best-score key after load_byStr, so that key overrides the best
     * stored inside the string. Without a saved board, the score and largest tile are reset while
     * the grid made by newGame stays.
     */
    private void load() {
        str_last_nums = sps.getPreferenceValue(sps_last_nums_flag, "");
        LogUtils.t("str_last_nums="+str_last_nums);
        Load_step_items();
        // Stops any running tile animation before the grid is replaced, so an animation does not
        // play over the restored cells.
        m2048View.game.aGrid.cancelAnimations();
        if(!str_last_nums.isEmpty()) {
            load_byStr(str_last_nums);
            m2048View.game.highScore = sps.getPreferenceValue(sps_best_score_flag, 0L);
        }else{
            m2048View.game.highScore = sps.getPreferenceValue(sps_best_score_flag, 0L);
            m2048View.game.score=0;
            m2048View.game.cur_max_num=0;
        }
        setDisplayScore();
    }
    /**
     * Saves the board string, best score and undo history only when has_last_nums is set. The flag
     * is cleared even when serialising throws, so a failed save is not retried until the next
     * change sets it again.
     */
    private void save() {
        if(has_last_nums){
            try {
                String v = m2048View.game.numbersToStr();
                sps.setPreferenceValue(sps_last_nums_flag, v);
                sps.setPreferenceValue(sps_best_score_flag, m2048View.game.highScore);
                Sava_step_items();
            }catch (Exception e){
                e.printStackTrace();
            }
            has_last_nums = false;
        }
    }


    protected MultiTypeAdapter adapter;

    String referrerUrl= "";

    long referrerClickTime= 0;

    long appInstallTime= 0;

    boolean instantExperienceLaunched= false;

    private InstalledModel installedModel;

    com.android.installreferrer.api.InstallReferrerClient referrerClient;

    /**
     * Queries the Play install referrer service and stores the details in installedModel, which
     * doInBackground sends for REQUEST_CODE_INSTALLER. Codes 1 and 2 match the library's
     * service-unavailable and feature-not-supported responses and are only logged. The connection
     * is ended after every code, so each call makes its own client.
     */
    public void CheckInstalled() {
        LogUtils.t("CheckInstalled():__001");
        installedModel = new InstalledModel();
        referrerClient = com.android.installreferrer.api.InstallReferrerClient.newBuilder( this).build();
        referrerClient.startConnection(
                new com.android.installreferrer.api.InstallReferrerStateListener() {
                    @Override
                    public void onInstallReferrerSetupFinished(int responseCode) {
                        switch (responseCode) {
                            case 1:
                                LogUtils.t("CheckInstalled():__005");
                                break;
                            // Only response code 0 reads the referrer details and posts them with
                            // REQUEST_CODE_INSTALLER. Other codes are only logged.
                            case 0:
                                try {
                                    LogUtils.t("CheckInstalled():__002");
                                    com.android.installreferrer.api.ReferrerDetails response = referrerClient.getInstallReferrer();
                                    installedModel.setReferrerUrl(response.getInstallReferrer());
                                    installedModel.setReferrerClickTime(response.getReferrerClickTimestampSeconds());
                                    installedModel.setAppInstallTime(response.getInstallBeginTimestampSeconds());
                                    installedModel.setInstantExperienceLaunched(response.getGooglePlayInstantParam());

                                    LogUtils.t("CheckInstalled():__003");

                                    // post the install referrer data
                                    request(SealHttpAction.REQUEST_CODE_INSTALLER);

                                    FbaUtil.logEvent("startapp_installed_request");
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 2:
                                LogUtils.t("CheckInstalled():__004");
                                break;
                        }
                        referrerClient.endConnection();
                    }
                    @Override
                    public void onInstallReferrerServiceDisconnected() {}
                });
    }

    /**
     * Binds the buttons and score labels, applies the bundled font and starts a fresh grid of the
     * current size. It then overlays the saved state through load(). The move listener sends no
     * move bookkeeping directly: each callback becomes a request, and onSuccess or onFailure later
     * runs after_move or no_cell_move.
     */
    public void initView() {
        im_undo = findViewById(R.id.im_undo);
        tv_step = findViewById(R.id.tv_step);

        rl_undo = findViewById(R.id.rl_undo);
        rl_new = findViewById(R.id.rl_new);
        rl_undo.setOnClickListener(this);
        rl_new.setOnClickListener(this);

        rl_star = findViewById(R.id.rl_star);
        rl_share = findViewById(R.id.rl_share);
        rl_settings = findViewById(R.id.rl_settings);
        rl_star.setOnClickListener(this);
        rl_share.setOnClickListener(this);
        rl_settings.setOnClickListener(this);

        tv_best_score = findViewById(R.id.tv_best_score);
        tv_cur_score = findViewById(R.id.tv_cur_score);
        tv_cur_score.setText("0");
        Typeface face = Typeface.createFromAsset(getResources().getAssets(), "ClearSans-Bold.ttf");
        tv_best_score.setTypeface(face);
        tv_cur_score.setTypeface(face);
        tv_best_score_title = findViewById(R.id.tv_best_score_title);
        tv_cur_score_title = findViewById(R.id.tv_cur_score_title);
        tv_best_score_title.setTypeface(face);
        tv_cur_score_title.setTypeface(face);
        tv_step.setTypeface(face);
        m2048View = findViewById(R.id.gv01);
        m2048View.newGame(cur_col_x_count,cur_row_y_count);
        m2048View.setCellMoveListener(new M2048View.onCellMoveListener() {
            @Override
            public void onNoMoveCell() {
                request(SealHttpAction.REQUEST_CODE_i2048_NOCELLMOVE);
            }

            @Override
            public void onAfterMove() {
                request(SealHttpAction.REQUEST_CODE_i2048_AFTERMOVE);
            }
        });
        load();
    }

    /**
     * Fair lock created in onCreate. It is held by click_undo, click_new and the after_move path
     * in onFailure, so those never run over each other.
     */
    private Lock m_move_lock;

    private  String Movetype = "";

    /**
     * Records a finished move. It pushes the board the game cached before the move onto the front
     * of the history, trims past nine and refreshes the labels. It then shows the win dialog the
     * first time a 2048 tile exists while the latch is down. When the board is full and no move
     * remains, it clears the history, so a lost game cannot be undone, and shows the game-over
     * dialog.
     */
    public void after_move()
    {
        try {
            has_last_nums = true;
            String v = m2048View.game.getPre_step_cache();
            step_items.add(0, v);
            if (step_items.size() > back_step_num) {
                step_items.remove(step_items.size() - 1);
            }
            setDisplayScore();
            has_last_nums = true;
            if (m2048View.game.cur_max_num < 2048){
                b_show_2048_flag = false;
            }
            if((!b_show_2048_flag)&&(m2048View.game.isHas2048())){
                b_show_2048_flag = true;
                show_win();
            }
            if(m2048View.game.isFull()){
                if(m2048View.game.isGameOver()){
                    step_items.clear();
                    setDisplayScore();
                    LogUtils.t("after_move-show_gameOver=003");
                    show_gameOver();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Handles a swipe that moved nothing. A full board with no moves left ends the game as
     * after_move does. Otherwise a newly present 2048 tile switches the game to endless mode
     * before the win dialog is shown. Exceptions here are swallowed without logging.
     */
    public void no_cell_move()
    {
        try {
            if (m2048View.game.isFull()) {
                if (m2048View.game.isGameOver()) {
                    step_items.clear();
                    setDisplayScore();
                    LogUtils.t("no_cell_move-show_gameOver=002");
                    show_gameOver();
                }
            }else {
                if (m2048View.game.cur_max_num < 2048){
                    b_show_2048_flag = false;
                }
                if((!b_show_2048_flag)&&(m2048View.game.isHas2048())){
                    b_show_2048_flag = true;
                    m2048View.game.setEndlessMode();
                    show_win();
                }
            }

        }catch (Exception e){}

    }

    /**
     * Holds the move lock so undo cannot interleave with the post-move bookkeeping in onFailure or
     * with click_new. An empty snapshot is still popped from the history without changing the
     * board. The best score is kept, not taken back from the snapshot.
     */
    public void click_undo()
    {
        m_move_lock.lock();
        if(step_items.size()>0) {
            // Index 0 is the snapshot taken before the latest move, so each undo steps back one
            // move.
            String string_old = (String) step_items.get(0);
            if (!string_old.isEmpty()){
                long t_highScore = m2048View.game.highScore;
                load_byStr(string_old);
                m2048View.game.highScore = t_highScore;
            }
            step_items.remove(0);
            has_last_nums = true;
            setDisplayScore();
        }
        m_move_lock.unlock();
    }

    /**
     * Saves the current board before the settings dialog opens, so a size change does not lose it.
     * Confirming rebuilds everything from the stored size through initView_after_seting, and
     * cancelling changes nothing.
     */
    public void click_settings()
    {
        try {
            save();
        }catch (Exception e){
            e.printStackTrace();
        }

        {
            new DialogNormalTips_seting(MainHomeActivity.this,
                    getString(R.string.dialog_no_cancel),
                    getString(R.string.dialog_yes_ok),
                    getString(R.string.setting_text),
                    new DialogNormalTips_seting.Call() {
                        @Override
                        public void leftClick(String str) {
                        }
                        @Override
                        public void rightClick(String str) {
                            LogUtils.t("-onClick--rightClick:");
                            try {
                                initView_after_seting();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }).show();
        }

    }

    public void click_new()
    {
        m_move_lock.lock();
        new_game();
        m_move_lock.unlock();
    }

    /**
     * Only refreshes the labels from the current game state.
     */
    public void init2048View() {
        setDisplayScore();
    }
    /**
     * Loads an interstitial each time it is called, with no config check, unlike
     * initInterstitialAd_once.
     */
    public void initInterstitialAd() {
        try {
            AdCommon_InterstitialAd.loadInterstitialAd(MainHomeActivity.this, new AdCommon_InterstitialAd.onAdClickListener() {
                @Override
                public void AfterShowAd(int flag, String msg_str) {
                    LogUtils.t("loadInterstitialAd--flag=" + flag + ",msg_str=" + msg_str);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    boolean initInterstitialAd_flag=false;
    /**
     * Loads the interstitial only when the config allows it and only on the first allowed call.
     * onCreate calls it before the config arrives and onSuccess calls it again after, so the ad
     * loads whichever call first finds it enabled.
     */
    public void initInterstitialAd_once() {
        {
            if ((AdUtils.isShowThirdAd_Interstitial())) {
                if (!initInterstitialAd_flag) {
                    initInterstitialAd_flag = true;
                    try {
                        AdCommon_InterstitialAd.loadInterstitialAd(MainHomeActivity.this, new AdCommon_InterstitialAd.onAdClickListener() {
                            @Override
                            public void AfterShowAd(int flag, String msg_str) {
                                LogUtils.t("loadInterstitialAd--flag=" + flag + ",msg_str=" + msg_str);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
    boolean init_BannerAd_flag = false;
    /**
     * Always creates mAdView, even when banners are off, so later load or reload calls have a view
     * to pass. Setup runs only when the config allows third-party banners, and the flag records it
     * so reload_BannerAd does not set up twice.
     */
    public void init_BannerAd() {
        {
            mAdView = new AdView(this);
            if ((AdUtils.isShowThirdAd_Banner())) {
                init_BannerAd_flag = true;
                AdCommon_BannerAd.initAd_BannerAd(MainHomeActivity.this, mAdView, adViewContainer, 0, 0, new AdCommon_BannerAd.onAdClickListener() {
                    @Override
                    public void AfterShowAd(int flag, String msg_str) {
                        LogUtils.t("AfterShowAd:flag:" + flag + ",msg_str:" + msg_str);
                    }
                });
            }
        }
    }
    /**
     * Loads into the banner container when either third-party or self-served image banners are
     * enabled. It runs on every resume.
     */
    public void load_BannerAD(){
        try{
            if(AdUtils.isShowThirdAd_Banner()||AdUtils.isShowSelfAd_Image_Banner()){
                AdCommon_BannerAd.loadAd_BannerAd(MainHomeActivity.this, mAdView,adViewContainer, 0);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * When today's IP info is already stored, it goes straight to the referrer check. Otherwise it
     * first requests IP info, and both outcomes of that request also call CheckInstalled.
     */
    public void init_ipinfo() {
        {
            String today = TimeUtils.getCurrDate();
            String lastGetIpInfoTime = SpsUtil.getString("lastGetIpInfoTime", "");
            String lastGetIpInfo = SpsUtil.getString("lastGetIpInfo", "");
            // ip info is fetched at most once a day
            if((lastGetIpInfoTime.equals(today))&&(!lastGetIpInfo.equals(""))){
                CheckInstalled();
            }else {
                request(SealHttpAction.REQUEST_CODE_IP);
            }
        }
    }

    /**
     * Reads the stored grid size, writes back 4 for any dimension stored as 0, and rebuilds every
     * per-size key. With a 4x4 board the history count key becomes
     * "mini2048endless_4_4__step_items_size_", with a double underscore because the prefix ends in
     * one and the suffix begins with one. Callers must run this before load() or save() so both
     * use the keys of the current size.
     */
    public void init_spsflag(){
        is_first_init_undo = true;
        cur_col_x_count = sps.getPreferenceValue(sps_col_x_count_flag,0);
        if(cur_col_x_count==0){
            cur_col_x_count = 4;
            sps.setPreferenceValue(sps_col_x_count_flag,cur_col_x_count);
        }
        cur_row_y_count = sps.getPreferenceValue(sps_row_y_count_flag,0);
        if(cur_row_y_count==0){
            cur_row_y_count = 4;
            sps.setPreferenceValue(sps_row_y_count_flag,cur_row_y_count);
        }
        prefix_sps_flag = "mini2048endless_";
        prefix_sps_flag+=String.valueOf(cur_col_x_count)+"_";
        prefix_sps_flag+=String.valueOf(cur_row_y_count)+"_";
        sps_step_items_size = prefix_sps_flag+"_step_items_size_";
        sps_last_nums_flag = prefix_sps_flag+"_last_nums_flag_";
        sps_best_score_flag = prefix_sps_flag +"_best_score_flag";
        str_last_nums = sps.getPreferenceValue(sps_last_nums_flag,"");
    }
    /**
     * Switches to the size stored by the settings dialog. The history is cleared first so
     * Load_step_items reads the new size's entries instead of keeping the old ones. has_last_nums
     * is set before load() so the trailing save() writes the loaded state under the new keys. The
     * latch ends up true, so the win dialog cannot appear until the largest tile falls below 2048.
     */
    public void initView_after_seting(){
        init_spsflag();
        has_last_nums = true;
        b_show_2048_flag = false;
        step_items.clear();
        is_first_init= true;
        b_show_2048_flag = true;
        m2048View.newGame(cur_col_x_count,cur_row_y_count);
        load();
        save();
    }
    /**
     * The first save() stores the finished board under the old size keys. After the keys are
     * rebuilt, the second save() replaces the new size's saved board with the fresh grid and
     * writes a history count of 0. The best score is read from the new key set, so a size change
     * shows that size's best.
     */
    public void new_game() {
        has_last_nums = true;
        save();
        b_show_2048_flag = true;
        step_items.clear();
        is_first_init= true;
        // init_spsflag reads both values again and also replaces a stored 0 with 4.
        cur_col_x_count = sps.getPreferenceValue(sps_col_x_count_flag,4);
        cur_row_y_count = sps.getPreferenceValue(sps_row_y_count_flag,4);
        init_spsflag();
        m2048View.newGame(cur_col_x_count,cur_row_y_count);
        m2048View.game.highScore = sps.getPreferenceValue(sps_best_score_flag, 0L);
        m2048View.game.score=0;
        has_last_nums = true;
        save();
        setDisplayScore();
    }
    public void click_share()
    {
        // The resource text is a format string. String.format puts the configured share link into
        // it, or the Play Store page of this package when the config gives none.
        String shareText = getResources().getString(R.string.share_text_setting);
        String Final_shareText = AdUtils.getAppSysConfigInfoBean().getBaseInfo().getShareurl();
        LogUtils.t("click_share：Final_shareText——002="+Final_shareText);
        if(TextUtils.isEmpty(Final_shareText)){
            Final_shareText = "https://play.google.com/store/apps/details?id=" + this.getPackageName();
        }
        shareText = String.format(shareText, Final_shareText);
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
        startActivity(Intent.createChooser(intent, getString(R.string.share)));
    }
    public void click_star()
    {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(MainHomeActivity.this);
            builder.setTitle(getString(R.string.star_title))
                    .setMessage(getString(R.string.star_content));
            builder.setNeutralButton(getString(R.string.star_rate), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    PUtils.openAppRating(MainHomeActivity.this);
                }
            });
            builder.setPositiveButton(getString(R.string.star_later), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.setNegativeButton(getString(R.string.star_thanks), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public boolean hasAnyMarketInstalled(Context context) {

        Intent intent = new Intent();
        intent.setData(Uri.parse("market://details?id=" + getPackageName()));

        List activities = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return activities.size() != 0;
    }

    /**
     * Logs an analytics event named after the clicked control, with the same name in the
     * click_type parameter.
     */
    public void FBA_main_click(String item_id) {
        try{
            Bundle params = new Bundle();
            params.putString("click_type", item_id);
            mFirebaseAnalytics.logEvent(item_id, params);

        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Each handled button sets the analytics name that is logged after the switch. Unknown views
     * return early and log nothing. For the new-game button the event is logged when the
     * confirmation dialog opens, not when the user confirms.
     */
    @Override
    public void onClick(View v) {
        String action_name = "";
        switch (v.getId()) {
            case R.id.rl_settings:
                click_settings();
                action_name = "rl_settings";
                break;
            case R.id.rl_share:
                click_share();
                action_name = "rl_share";
                break;
            case R.id.rl_star:
                click_star();
                action_name = "rl_star";
                break;
            case R.id.rl_undo:
                click_undo();
                action_name = "btn_undo";
                break;
            case R.id.rl_new:
                action_name = "btn_new";
                LogUtils.t("btn_new:");
                try {
                    String dialog_no_cancel = getResources().getString(R.string.dialog_no_cancel);
                    String dialog_yes_ok = getResources().getString(R.string.dialog_yes_ok);
                    String reset_dialog_message = getResources().getString(R.string.reset_dialog_message);
                    new DialogNormalTips(MainHomeActivity.this,
                            dialog_no_cancel,
                            dialog_yes_ok,
                            reset_dialog_message,
                            new DialogNormalTips.Call() {
                                @Override
                                public void leftClick(String str) {
                                    LogUtils.t("test_dialog:leftClick-arg1=" + str);
                                }
                                @Override
                                public void rightClick(String str) {
                                    LogUtils.t("test_dialog:rightClick-arg1=" + str);
                                    try {
                                        click_new();
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            }).show();
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            default:
                return;
        }
        FBA_main_click(action_name);
    }

    /**
     * Shows the current and best scores and the undo count. The count label is hidden when the
     * history is empty. Glide reloads the active undo icon only when fewer than three snapshots
     * exist or on the first refresh after init_spsflag; from three snapshots up the icon already
     * set is kept.
     */
    public void setDisplayScore() {
        tv_cur_score.setText(String.valueOf(m2048View.game.score));
        tv_best_score.setText(String.valueOf(m2048View.game.highScore));
        if(step_items.size()>0){
            tv_step.setVisibility(View.VISIBLE);
            tv_step.setText(String.valueOf(step_items.size()));
            if((step_items.size()<3)||(is_first_init_undo)){
                is_first_init_undo = false;
                Glide.with(MainHomeActivity.this).load(R.drawable.ic_undo2).into(im_undo);
            }
        }else{
            tv_step.setVisibility(View.GONE);
            tv_step.setText(String.valueOf(0));
            Glide.with(MainHomeActivity.this).load(R.drawable.ic_undo).into(im_undo);
        }
    }

    /**
     * Order matters here: sps must exist before init_spsflag, the lock before any move callback,
     * the per-size keys before initView calls load(), and adViewContainer before the banner is set
     * up. has_last_nums starts false, so a pause before any change writes nothing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        XBYApplication.getInstance().addActivity(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mExitTime = 0L;
        setHeadVisibility(View.GONE);
        sps = new SharedPreferencesSettings(this);
        has_last_nums = false;

        adViewContainer = findViewById(R.id.adViewContainer);
        step_items.clear();
        m_move_lock = new ReentrantLock(true);
        init_BannerAd_flag = false;
        initInterstitialAd_flag = false;
        FbaUtil.logEvent("startapp_MainHomeActivity");
        init_spsflag();
        initView();
        init_BannerAd();
        initInterstitialAd_once();

        init_ipinfo();
        getSysConfig();
    }

    public void getSysConfig() {
        request(SealHttpAction.REQUEST_CODE_SYSCONFIG);
    }

    /**
     * Both lifecycle hooks call save(), and the dirty flag makes the second call a no-op when
     * nothing changed in between.
     */
    @Override
    protected void onPause() {
        super.onPause();
        save();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        save();
    }

    @Override
    protected void onResume() {
        super.onResume();
        load_BannerAD();
    }

    /**
     * Maps the D-pad to the game's direction codes: 0 up, 1 right, 2 down, 3 left. The menu key is
     * consumed and does nothing.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            m2048View.game.move(2);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            m2048View.game.move(0);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            m2048View.game.move(3);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            m2048View.game.move(1);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public boolean dispatchKeyEvent( KeyEvent event) {
        int action = event.getAction();
        int code = event.getKeyCode();

        if (action == KeyEvent.ACTION_DOWN) {
            if (code == KeyEvent.KEYCODE_BACK) {
                // a second back press within 2 seconds exits the app
                if ((System.currentTimeMillis() - mExitTime) > 2000) {
                    IconToast.make(MainHomeActivity.this, getString(R.string.press_back_again)).show();
                    mExitTime = System.currentTimeMillis();
                } else {
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("exit_time", TimeUtils.getCurrTime_sss());
                        mFirebaseAnalytics.logEvent("exit_app", bundle);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    XBYApplication.getInstance().finishAll();
                }
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Runs off the main thread and returns each request's raw result for onSuccess. The two move
     * codes share one call. If it throws, the result falls through to null, which onSuccess
     * ignores.
     */
    @Override
    public Object doInBackground(int requestCode, String id) {
        switch (requestCode) {
            case SealHttpAction.REQUEST_CODE_IP:
                return action.getIpApi();
            case SealHttpAction.REQUEST_CODE_SYSCONFIG:
                FbaUtil.logEvent("startapp_sysconfig_request");
                return action.getSysData();
            case SealHttpAction.REQUEST_CODE_INSTALLER:
                return action.postInstaller(installedModel);
            case SealHttpAction.REQUEST_CODE_i2048_AFTERMOVE:
            case SealHttpAction.REQUEST_CODE_i2048_NOCELLMOVE:
                try {
                    return action.getI2048Code(Movetype);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case SealHttpAction.REQUEST_CODE_i2048_TEST:
                try {
                    return  action.getTest(Movetype);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
        return null;
    }

    /**
     * Offline only the move codes still produce a result, so move bookkeeping keeps working
     * without a network while the IP, config and referrer requests return null.
     */
    @Override
    public Object doInBackgroundNoNetwork(int requestCode, String id) {
        switch (requestCode){
            case SealHttpAction.REQUEST_CODE_i2048_AFTERMOVE:
            case SealHttpAction.REQUEST_CODE_i2048_NOCELLMOVE:
                try{
                    return  action.getI2048Code(Movetype);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
        return null;
    }

    /**
     * Null results are dropped before the switch. The IP info and its date are stored only when
     * non-empty, but the referrer check runs either way. A valid config with code 0 is stored,
     * applied to the ad settings and checked for an update, and then the banner and interstitial
     * are retried because they may only now be enabled.
     */
    @Override
    public void onSuccess(int requestCode, Object t) {
        if (t != null) {
            switch (requestCode) {
                case SealHttpAction.REQUEST_CODE_IP:
                    try {
                        String s = (String) t;
                        if (!TextUtils.isEmpty(s)) {
                            SpsUtil.save("lastGetIpInfoTime", TimeUtils.getCurrDate());
                            SpsUtil.save("lastGetIpInfo", s);
                            DataApi.getIpInfo();
                        }
                        CheckInstalled();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case SealHttpAction.REQUEST_CODE_SYSCONFIG:
                    try {
                        String s = (String) t;
                        if (DataApi.isValidData(s)) {
                            RestResult result = GsonUtils.fromJsonObject(s, AppSysConfigInfo.class);
                            if (result.getCode() == 0) {
                                String s1 = GsonUtils.parseObj2JsonString(result.getData());
                                if (!TextUtils.isEmpty(s1)) {
                                    SpsUtil.save("sysconfig", s1);
                                    AdUtils.setSysconfigBean(s1);
                                    UpdateUtil.checkUpdate(this);
                                    try {
                                        reload_BannerAd();
                                        initInterstitialAd_once();
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                    FbaUtil.logEvent("startapp_sysconfig_success");
                                }
                            }
                        }
                    }catch (Exception e){
                        LogUtils.t("onSuccess---0005");
                    }
                    break;
                case SealHttpAction.REQUEST_CODE_i2048_AFTERMOVE:
                    after_move();
                    break;
                case SealHttpAction.REQUEST_CODE_i2048_NOCELLMOVE:
                    no_cell_move();
                    break;
                case SealHttpAction.REQUEST_CODE_INSTALLER:
                    break;
            }
        }
    }

    /**
     * A failed IP request still moves on to the referrer check, so CheckInstalled runs on both
     * outcomes. Move failures carrying a non-null error still run the move bookkeeping, and only
     * the after_move path holds the move lock there.
     */
    @Override
    public void onFailure(int requestCode, int statusCode, Object error) {
        try {
            if (SealHttpAction.REQUEST_CODE_IP == requestCode) {
                CheckInstalled();
            }else if (SealHttpAction.REQUEST_CODE_SYSCONFIG == requestCode) {
                FbaUtil.logEvent("startapp_sysconfig_failure");
            }else{
                if(null != error){
                    switch (requestCode) {
                        case SealHttpAction.REQUEST_CODE_i2048_AFTERMOVE:
                            m_move_lock.lock();
                            after_move();
                            m_move_lock.unlock();
                            break;
                        case SealHttpAction.REQUEST_CODE_i2048_NOCELLMOVE:
                            no_cell_move();
                            break;
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sets up the banner only if the config now allows it and init_BannerAd has not already done
     * so, then always tries to load it.
     */
    public void reload_BannerAd(){
        try{
            if((AdUtils.isShowThirdAd_Banner())){
                if(!init_BannerAd_flag){
                    init_BannerAd_flag = true;
                    AdCommon_BannerAd.initAd_BannerAd(MainHomeActivity.this, mAdView, adViewContainer, 0,0,new AdCommon_BannerAd.onAdClickListener() {
                        @Override
                        public void AfterShowAd(int flag, String msg_str) {
                            LogUtils.t("AfterShowAd:"+"flag:"+flag+",msg_str:"+msg_str);
                        }
                    });
                }
            }
            load_BannerAD();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The left button starts a new game, which first saves the current board. The right button
     * only closes the dialog, so play continues on the same board.
     */
    public void show_win()
    {
        try {
            FbaUtil.logEvent("show_win");
            String dialog_no_cancel = getResources().getString(R.string.dialog_new);
            String dialog_yes_ok = getResources().getString(R.string.win_continue);
            String reset_dialog_message = getResources().getString(R.string.you_win);
            new DialogNormalTips(MainHomeActivity.this,
                    dialog_no_cancel,
                    dialog_yes_ok,
                    reset_dialog_message,
                    new DialogNormalTips.Call() {
                        @Override
                        public void leftClick(String str) {
                            LogUtils.t("test_dialog:leftClick-arg1=" + str);
                            try {
                                FbaUtil.logEvent("show_win__new_game");
                                new_game();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                        @Override
                        public void rightClick(String str) {
                            LogUtils.t("test_dialog:rightClick-arg1=" + str);
                        }
                    }).show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Only the right button acts, starting a new game. The history was already cleared by the
     * caller, so cancelling leaves the lost board with nothing to undo.
     */
    public void show_gameOver()
    {
        LogUtils.t("show_gameOver=001");
        FbaUtil.logEvent("show_gameOver");
        try {
            String dialog_no_cancel = getResources().getString(R.string.dialog_no_cancel);
            String dialog_yes_ok = getResources().getString(R.string.dialog_new);
            String reset_dialog_message = getResources().getString(R.string.game_over);
            new DialogNormalTips(MainHomeActivity.this,
                    dialog_no_cancel,
                    dialog_yes_ok,
                    reset_dialog_message,
                    new DialogNormalTips.Call() {
                        @Override
                        public void leftClick(String str) {
                            LogUtils.t("test_dialog:leftClick-arg1=" + str);
                        }
                        @Override
                        public void rightClick(String str) {
                            LogUtils.t("test_dialog:rightClick-arg1=" + str);
                            try {
                                new_game();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }).show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // format: rows joined by "###", cells by "__", then the "==="-separated game fields
    public void load_byStr(String str)
    {
        m2048View.game.aGrid.cancelAnimations();
        String score = "0";
        String best = "0";
        String undoScore = "0";
        String hadUndo = "0";
        String gameState = "0";
        String lastGameState = "0";
        String cur_max_num = "0";
        // Trailing fields may be absent and keep their "0" defaults. A string with fewer than two
        // "===" parts has its board part emptied. hadUndo is read with Boolean.parseBoolean, so
        // the default "0" gives false.
        String[] arrstr = str.split("===");
        if(arrstr.length>=2){
            str = arrstr[0];
            score = arrstr[1];
        }else{
            str="";
        }
        if(arrstr.length>=3){
            best = arrstr[2];
        }
        if(arrstr.length>=4){
            undoScore = arrstr[3];
        }
        if(arrstr.length>=5){
            hadUndo = arrstr[4];
        }
        if(arrstr.length>=6){
            gameState = arrstr[5];
        }
        if(arrstr.length>=7){
            lastGameState = arrstr[6];
        }
        if(arrstr.length>=8){
            cur_max_num = arrstr[7];
        }
        // Rows become the first grid index and cells the second. For "2__0###0__4===12===40", cell
        // [0][0] gets a 2 tile, [1][1] gets a 4 tile, [0][1] and [1][0] are cleared, the score is
        // 12 and the best is 40. A negative cell value leaves that cell unchanged.
        String[] arrays = str.split("###");
        for (int i = 0; i < arrays.length; i++) {
            String line = arrays[i];
            LogUtils.t("line=" + line);
            String[] cols = line.split("__");
            for (int j = 0; j < cols.length; j++) {
                String col = cols[j];
                int value = Integer.parseInt(col);
                LogUtils.t("col=" + col);
                LogUtils.t("value=" + String.valueOf(value));
                if (value>0) {
                    m2048View.game.grid.field[i][j] = new Tile(i, j, value);
                } else if(value==0){
                    m2048View.game.grid.field[i][j] = null;
                }
            }
        }

        m2048View.game.score = Long.parseLong(score);
        m2048View.game.highScore = Long.parseLong(best);
        m2048View.game.lastScore = Long.parseLong(undoScore);
        m2048View.game.canUndo = Boolean.parseBoolean(hadUndo);
        m2048View.game.gameState = Integer.parseInt(gameState);
        m2048View.game.lastGameState = Integer.parseInt(lastGameState);
        m2048View.game.cur_max_num = Integer.parseInt(cur_max_num);
        // The view is re-initialised and redrawn so it shows the grid replaced directly in the
        // game model.
        m2048View.init();
        m2048View.invalidate();
    }

}

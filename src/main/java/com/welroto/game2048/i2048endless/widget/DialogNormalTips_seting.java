/*
 * Settings dialog that lets the player pick the board's column and row counts, each from 3 to 10,
 * and stores them only when the right button confirms a change. The constructor fixes the dialog
 * width at four fifths of the screen. onCreate then inflates the layout, loads the stored counts,
 * wires both buttons, fills the spinners, builds the top and bottom reward lists and starts the
 * banners, in that order, because each later step uses views found earlier. show applies the width
 * to the window, and results go back through Call.
 */
package com.welroto.game2048.i2048endless.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.welroto.game2048.i2048endless.R;
import com.welroto.game2048.i2048endless.activity.MainHomeActivity;
import com.welroto.game2048.i2048endless.adapter.DialogNormalTipsRecyclerViewAdapter;
import com.welroto.game2048.i2048endless.adapter.MyAdapter;
import com.welroto.game2048.i2048endless.util.Fba.FbaUtil;
import com.welroto.game2048.i2048endless.util.SharedSettings.SpsUtil;
import com.welroto.game2048.i2048endless.util.ad.AdCommon_BannerAd;
import com.welroto.game2048.i2048endless.util.ad.AdUtils;
import com.welroto.game2048.i2048endless.util.comm.LogUtils;
import com.welroto.game2048.i2048endless.util.entity.Ad_Bean;

import java.util.ArrayList;
import java.util.List;

public class DialogNormalTips_seting extends Dialog {

    private Context context;
    private Button btn_left;
    private Button btn_right;
    private TextView tv_tips_text;
    private Spinner spinner_row_y;
    private Spinner spinner_col_x;
    /**
     * Counts read from storage when the dialog is created; the right button compares against them
     * to tell whether the player changed anything.
     */
    private String select_row_y = "4";
    private String select_col_x = "4";

    /**
     * Counts currently chosen in the spinners, kept up to date by their selection listeners and
     * saved on confirm; they hold 4 until a listener first fires.
     */
    private String cur_select_row_y = "4";
    private String cur_select_col_x = "4";

    private String mleftText = "";
    private String mrightText = "";
    private String mcontentText = "";


    /**
     * Receives the button results; when null, either button only closes the dialog and nothing is
     * saved.
     */
    private Call call;


    public DialogNormalTips_seting(Context context, String leftText, String rightText, String contentText,
                                   Call call) {
        super(context, R.style.dialogAnimation__min__max);
        LogUtils.t("DialogNormalTips__init__0001:");
        this.context = context;
        this.call = call;
        this.mleftText = leftText;
        this.mrightText = rightText;
        this.mcontentText = contentText;


        int width = context.getResources().getDisplayMetrics().widthPixels;
        LogUtils.t("DialogNormalTips---widthPixels--width=" + width);
        // Integer math, so a 1080-pixel-wide screen gives 864; the banner set-ups and show all use
        // this width.
        dialog_Width = (width * 4) / 5;

        LogUtils.t("DialogNormalTips---widthPixels--dialog_Width=" + dialog_Width);


        Display display = getWindow().getWindowManager().getDefaultDisplay();
        LogUtils.t("888888888888888---display.getWidth()=" + display.getWidth());
    }

    private RecyclerView list_top;
    private RecyclerView list_bottom;


    private RelativeLayout adViewContainer_top;
    private AdView mAdView_top;

    private RelativeLayout adViewContainer_bottom;
    private AdView mAdView_bottom;

    /**
     * Banner below the content: a third-party banner is set up with a listener and then loaded,
     * while a self-hosted image banner is only loaded; with neither enabled the container is left
     * as is. It needs mAdView_bottom from init_Ad and the container found in onCreate.
     */
    public void initAd_bottom() {
        LogUtils.t("DialogNormalTips---initAd_bottom--dialog_Width=" + dialog_Width);
        if (AdUtils.isShowThirdAd_Banner_Bottom()) {
            AdCommon_BannerAd.initAd_BannerAd_tips(context, mAdView_bottom, adViewContainer_bottom, 1, dialog_Width, new AdCommon_BannerAd.onAdClickListener() {

                @Override
                public void AfterShowAd(int flag, String msg_str) {
                    LogUtils.t("AfterShowAd:flag:" + flag + ",msg_str:" + msg_str);
                }

            });
            AdCommon_BannerAd.loadAd_BannerAd_tips(context, mAdView_bottom, adViewContainer_bottom, dialog_Width);
        } else if (AdUtils.isShowSelfAd_Image_Banner_Bottom()) {
            AdCommon_BannerAd.loadAd_BannerAd_tips(context, mAdView_bottom, adViewContainer_bottom, dialog_Width);

        }
    }

    /**
     * Same choice as initAd_bottom for the upper banner, using the top flags, view and container.
     */
    public void initAd_top() {
        LogUtils.t("DialogNormalTips---initAd_top--dialog_Width=" + dialog_Width);
        if (AdUtils.isShowThirdAd_Banner_Top()) {
            AdCommon_BannerAd.initAd_BannerAd_tips(context, mAdView_top, adViewContainer_top, 1, dialog_Width, new AdCommon_BannerAd.onAdClickListener() {

                @Override
                public void AfterShowAd(int flag, String msg_str) {
                    LogUtils.t("AfterShowAd:flag:" + flag + ",msg_str:" + msg_str);
                }

            });

            AdCommon_BannerAd.loadAd_BannerAd_tips(context, mAdView_top, adViewContainer_top, dialog_Width);
        } else if (AdUtils.isShowSelfAd_Image_Banner_Top()) {
            AdCommon_BannerAd.loadAd_BannerAd_tips(context, mAdView_top, adViewContainer_top, dialog_Width);
        }


    }

    /**
     * Each holds at most one link, rebuilt on every initReward call and handed to the adapter of
     * list_top or list_bottom.
     */
    private List<Ad_Bean> reward_top = new ArrayList<Ad_Bean>();
    private List<Ad_Bean> reward_bottom = new ArrayList<Ad_Bean>();

    public void initReward() {
        LogUtils.t("DialogNormalTips---initReward--001");
        initReward_top();
        initReward_bottom();

    }


    /**
     * Rebuilds the bottom list: the link is added only when it exists and the bottom reward flag
     * allows it, and any exception while fetching it leaves the list empty. An empty list hides
     * the RecyclerView with GONE so it takes no space; either way a fresh adapter is attached with
     * one column and nested scrolling turned off.
     */
    public void initReward_bottom() {
        try {
            reward_bottom.clear();
            Ad_Bean link = AdUtils.getInstance().getBottomLink();
            if (link != null && AdUtils.isShowSelfAd_Reward_Bottom()) {
                reward_bottom.add(link);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        LogUtils.t("DialogNormalTips---initReward--003:reward_bottom.size()=" + reward_bottom.size());
        if (reward_bottom.size() == 0) {
            list_bottom.setVisibility(View.GONE);
        } else {
            list_bottom.setVisibility(View.VISIBLE);
        }

        DialogNormalTipsRecyclerViewAdapter adapter = new DialogNormalTipsRecyclerViewAdapter(reward_bottom);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
        list_bottom.setLayoutManager(gridLayoutManager);
        list_bottom.setAdapter(adapter);
        list_bottom.setNestedScrollingEnabled(false);
    }


    /**
     * Same steps as initReward_bottom for the top link and list_top, plus a span lookup.
     */
    public void initReward_top() {
        LogUtils.t("DialogNormalTips---initReward--001");
        try {
            reward_top.clear();

            Ad_Bean link = AdUtils.getInstance().getTopLink();
            if (link != null && AdUtils.isShowSelfAd_Reward_Top()) {
                reward_top.add(link);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        LogUtils.t("DialogNormalTips---initReward--002:reward_top.size()=" + reward_top.size());
        if (reward_top.size() == 0) {
            list_top.setVisibility(View.GONE);
        } else {
            list_top.setVisibility(View.VISIBLE);
        }

        DialogNormalTipsRecyclerViewAdapter adapter = new DialogNormalTipsRecyclerViewAdapter(reward_top);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);

        // With a single span per row, every position gets span 1, so each item fills a full row
        // whatever its colour value; exceptions while reading the item are swallowed.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                try {
                    Ad_Bean b = reward_top.get(position);
                    String color = b.getAdcontentColor();


                    if (!color.isEmpty() && color.startsWith("#")) {

                    }


                } catch (Exception e) {

                }
                return 1;
            }
        });

        list_top.setLayoutManager(gridLayoutManager);
        list_top.setAdapter(adapter);
        list_top.setNestedScrollingEnabled(false);
    }


    /**
     * Set in the constructor; if it is still 0 when show runs, show derives it from the display.
     */
    private int dialog_Width = 0;

    /**
     * Creates fresh AdView objects before the two banner set-ups that pass them on, so it must run
     * after onCreate has found the containers.
     */
    public void init_Ad() {

        LogUtils.t("DialogNormalTips---init_Ad--dialog_Width=" + dialog_Width);
        mAdView_top = new AdView(context);
        mAdView_bottom = new AdView(context);

        initAd_top();
        initAd_bottom();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtils.t("DialogNormalTips__onCreate__0001:");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_normal_tips_seting);
        adViewContainer_top = this.findViewById(R.id.adViewContainer_top);
        adViewContainer_bottom = this.findViewById(R.id.adViewContainer_bottom);

        list_top = findViewById(R.id.list_top);
        list_bottom = findViewById(R.id.list_bottom);

        btn_left = findViewById(R.id.btn_left);
        btn_right = findViewById(R.id.btn_right);

        tv_tips_text = findViewById(R.id.tv_tips_text);

        spinner_row_y = findViewById(R.id.spinner_row_y);
        spinner_col_x = findViewById(R.id.spinner_col_x);

        // Tints both spinner backgrounds with the primary colour; SRC_ATOP keeps the drawable's
        // own shape.
        spinner_row_y.getBackground().setColorFilter(context.getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        spinner_col_x.getBackground().setColorFilter(context.getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        // Missing stored values fall back to 4, matching the starting cur_select defaults.
        select_col_x = String.valueOf(SpsUtil.getInt(MainHomeActivity.sps_col_x_count_flag, 4));
        select_row_y = String.valueOf(SpsUtil.getInt(MainHomeActivity.sps_row_y_count_flag, 4));

        btn_left.setText(mleftText);
        btn_right.setText(mrightText);
        tv_tips_text.setText(mcontentText);

        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the dialog first, then reports "click_left"; no settings are written.
                DialogNormalTips_seting.this.dismiss();
                if (call != null) {
                    call.leftClick("click_left");
                }
            }
        });

        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogNormalTips_seting.this.dismiss();

                if (call != null) {
                    LogUtils.t("cur_select_col_x:" + cur_select_col_x);
                    LogUtils.t("select_col_x:" + select_col_x);
                    LogUtils.t("cur_select_row_y:" + cur_select_row_y);
                    LogUtils.t("select_row_y:" + select_row_y);

                    // Nothing changed, so the dialog closes without saving, calling back or
                    // logging.
                    if (cur_select_col_x.equals(select_col_x) && cur_select_row_y.equals(select_row_y)) {
                        return;
                    }

                    // Spinner values come from the 3-to-10 list, so parseInt gets plain digits;
                    // both counts are stored before rightClick runs.
                    SpsUtil.save(MainHomeActivity.sps_col_x_count_flag, Integer.parseInt(cur_select_col_x));
                    SpsUtil.save(MainHomeActivity.sps_row_y_count_flag, Integer.parseInt(cur_select_row_y));

                    call.rightClick("right_click");


                    // The event name carries columns then rows; for example, 5 columns and 6 rows
                    // logs setting_5_6.
                    FbaUtil.logEvent("setting_" + cur_select_col_x + "_" + cur_select_row_y);
                }
            }
        });

        setupView();
        initReward();

        init_Ad();
    }


    List<String> nums_row_y = new ArrayList<String>();
    List<String> nums_col_x = new ArrayList<String>();

    /**
     * Fills both spinners with 3 to 10, clearing the lists first so repeated calls don't duplicate
     * entries. Each listener maps the picked position to its string through an array copied from
     * the list. The loop then selects the entry equal to the stored count: a stored 6 lands on
     * position 3, while a value outside 3 to 10 matches nothing and the spinner stays on its first
     * item, 3.
     */
    public void setupView() {

        nums_row_y.clear();
        nums_col_x.clear();
        for (int i = 3; i <= 10; i++) {
            String tempSol = String.valueOf(i);
            nums_row_y.add(tempSol);
            nums_col_x.add(tempSol);
        }

        final String[] row_y_array = nums_row_y.toArray(new String[nums_row_y.size()]);
        MyAdapter spinner_row_y_adapter = new MyAdapter(nums_row_y, context);
        spinner_row_y.setAdapter(spinner_row_y_adapter);
        Spinner.OnItemSelectedListener spinner_row_y_OnItemSelectedListener = new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                cur_select_row_y = row_y_array[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        };
        spinner_row_y.setOnItemSelectedListener(spinner_row_y_OnItemSelectedListener);

        // Moving the spinner to the stored count means that, once the listener fires,
        // cur_select_row_y equals select_row_y, and an untouched confirm saves nothing.
        if (!TextUtils.isEmpty(select_row_y)) {
            for (int m = 0; m < nums_row_y.size(); m++) {
                String temp = nums_row_y.get(m);
                if (select_row_y.equals(temp)) {
                    spinner_row_y.setSelection(m, true);
                }
            }
        }


        final String[] col_x_array = nums_col_x.toArray(new String[nums_col_x.size()]);
        MyAdapter adapter = new MyAdapter(nums_col_x, context);
        spinner_col_x.setAdapter(adapter);
        spinner_col_x.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                cur_select_col_x = col_x_array[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        // Same preselection for the column spinner.
        if (!TextUtils.isEmpty(select_col_x)) {
            for (int m = 0; m < nums_col_x.size(); m++) {
                String temp = nums_col_x.get(m);
                if (select_col_x.equals(temp)) {
                    spinner_col_x.setSelection(m, true);
                }
            }
        }
    }


    /**
     * leftClick gets "click_left" from the left button; rightClick gets "right_click" only when a
     * count changed, after both counts are saved.
     */
    public interface Call {
        void leftClick(String msg);

        void rightClick(String msg);

    }


    /**
     * Sets the window width after super.show, falling back to four fifths of the display width
     * when dialog_Width is still 0; the height is left to the theme and layout.
     */
    @Override
    public void show() {
        super.show();
        LogUtils.t("DialogNormalTips__show__0003:");

        Display display = getWindow().getWindowManager().getDefaultDisplay();
        Window win = getWindow();

        View view = win.getDecorView();
        LogUtils.t("999999999---display.getWidth()=" + display.getWidth());
        LogUtils.t("999999999---win.getDecorView()=" + view.getWidth());

        WindowManager.LayoutParams lp = win.getAttributes();
        LogUtils.t("999999999---dialog_Width=" + dialog_Width);
        if (dialog_Width == 0) {
            dialog_Width = (display.getWidth() * 4) / 5;
        }

        lp.width = dialog_Width;
        win.setAttributes(lp);

    }


}

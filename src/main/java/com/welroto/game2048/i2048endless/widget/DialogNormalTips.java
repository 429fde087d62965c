/*
 * Shows a dialog with a message, two labelled buttons that dismiss it and report to a Call, and
 * optional top and bottom areas, each holding a reward link list and a banner ad. The constructor
 * only stores the texts and computes a width of four fifths of the screen. onCreate inflates the
 * layout, binds the views and then runs initReward before init_Ad, since both need the views it
 * found. show() applies the computed width to the window once the dialog is up. AdUtils flags read
 * during onCreate decide whether each link or banner appears.
 */
package com.welroto.game2048.i2048endless.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.welroto.game2048.i2048endless.R;
import com.welroto.game2048.i2048endless.adapter.DialogNormalTipsRecyclerViewAdapter;
import com.welroto.game2048.i2048endless.util.ad.AdCommon_BannerAd;
import com.welroto.game2048.i2048endless.util.ad.AdUtils;
import com.welroto.game2048.i2048endless.util.comm.LogUtils;
import com.welroto.game2048.i2048endless.util.entity.Ad_Bean;

import java.util.ArrayList;
import java.util.List;

public class DialogNormalTips extends Dialog {
    //广告
    private AdView mAdView_top;//顶部广告
    private AdView mAdView_bottom;//底部广告。
    /**
     * Backing list for the top adapter; each initReward_top refills it with at most one link.
     */
    private List<Ad_Bean> reward_top = new ArrayList<>();//顶部奖励。
    private List<Ad_Bean> reward_bottom = new ArrayList<>();//底部奖励。

    private Context context;
    private String mleftText = "";
    private String mrightText = "";
    private String mcontentText = "";

    private Button btn_left;
    private Button btn_right;
    private TextView tv_tips_text;
    /**
     * May be null; the buttons still dismiss the dialog without calling it.
     */
    private Call call;

    private RelativeLayout adViewContainer_top;
    private RelativeLayout adViewContainer_bottom;

    /**
     * Stays zero only if the screen metrics report zero width, in which case show() computes it
     * from the display.
     */
    private int dialog_Width = 0;

    private RecyclerView list_top;
    private RecyclerView list_bottom;

    public DialogNormalTips(Context context, String leftText, String rightText,String contentText, Call call) {
        super(context, R.style.dialogAnimation__min__max);
        LogUtils.t("DialogNormalTips__init__0001:");
        this.context = context;
        this.call = call;
        mleftText = leftText;
        mrightText = rightText;
        mcontentText = contentText;

        //屏幕宽度
        DisplayMetrics metric = context.getResources().getDisplayMetrics();
        int width = metric.widthPixels; // 屏幕宽度（像素）
        LogUtils.t("DialogNormalTips---widthPixels--width=" + width);
        // Integer math with the multiplication first: 1080 px gives 864, and 720 px gives 576.
        dialog_Width = width * 4 / 5;
        LogUtils.t("DialogNormalTips---widthPixels--dialog_Width=" + dialog_Width);

        LogUtils.t("888888888888888---display.getWidth()=" + getWindow().getWindowManager().getDefaultDisplay().getWidth());

    }

    //Tips广告

    public void initAd_bottom() {
        LogUtils.t("DialogNormalTips---initAd_bottom--dialog_Width=" + dialog_Width);

        // There are three outcomes. If the third-party banner is enabled, the ad is initialized
        // and then loaded. If only the own image banner is enabled, init is skipped but the ad
        // still loads. If neither is enabled, the method returns with nothing shown.
        if (AdUtils.isShowThirdAd_Banner_Bottom()) {//是否显示第三方底部
            AdCommon_BannerAd.initAd_BannerAd_tips(context, mAdView_bottom, adViewContainer_bottom, 1, dialog_Width,new AdCommon_BannerAd.onAdClickListener() {
                @Override
                public void AfterShowAd(int flag, String msg) {
                    LogUtils.t("AfterShowAd:flag:" + flag + ",msg_str:" + msg);
                }
            });

        } else if (!AdUtils.isShowSelfAd_Image_Banner_Bottom()) {
            return;
        }

        // Reached from both of the first two branches, using the AdView that init_Ad just created.
        AdCommon_BannerAd.loadAd_BannerAd_tips(context, mAdView_bottom, adViewContainer_bottom, dialog_Width);
    }

    public void initAd_top() {
        LogUtils.t("DialogNormalTips---initAd_top--dialog_Width=" + dialog_Width);
        if (AdUtils.isShowThirdAd_Banner_Top()) {//是否显示第三方顶部
            AdCommon_BannerAd.initAd_BannerAd_tips(context, mAdView_top, adViewContainer_top, 1, dialog_Width,new AdCommon_BannerAd.onAdClickListener() {
                @Override
                public void AfterShowAd(int flag, String msg) {
                    LogUtils.t("AfterShowAd:flag:" + flag + ",msg_str:" + msg);
                }
            });
        } else if (!AdUtils.isShowSelfAd_Image_Banner_Top()) {//是否显示自有广告链接
            return;
        }

        AdCommon_BannerAd.loadAd_BannerAd_tips(context, mAdView_top, adViewContainer_top, dialog_Width);
    }

    /**
     * Needs list_top and list_bottom, so it must run after onCreate has found the views.
     */
    public void initReward() {
        LogUtils.t("DialogNormalTips---initReward--001");
        //顶部奖励捆绑适配器
        initReward_top();
        //底部奖励捆绑适配器
        initReward_bottom();
    }

    //底部奖励捆绑适配器
    public void initReward_bottom() {
        try {
            // Cleared first so that a repeated call does not add the same link twice.
            reward_bottom.clear();
            Ad_Bean t_Ad_Bean = AdUtils.getInstance().getBottomLink();
            // A link is shown only if one exists and the own-reward flag is on. An exception from
            // AdUtils is printed and leaves the list empty.
            if (t_Ad_Bean != null && AdUtils.isShowSelfAd_Reward_Bottom()) {
                reward_bottom.add(t_Ad_Bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogUtils.t("DialogNormalTips---initReward--003:reward_bottom.size()=" + reward_bottom.size());

        // An empty list hides the view; the adapter is attached either way.
        if (reward_bottom.size() == 0) {
            list_bottom.setVisibility(View.GONE);
        } else {
            list_bottom.setVisibility(View.VISIBLE);
        }
        DialogNormalTipsRecyclerViewAdapter t_Adapter = new DialogNormalTipsRecyclerViewAdapter(reward_bottom);
        // A single span, so each link fills the whole row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
        list_bottom.setLayoutManager(gridLayoutManager);
        list_bottom.setAdapter(t_Adapter);

        // Turns off nested scrolling, so the list does not coordinate its scrolling with an
        // enclosing scrolling parent.
        list_bottom.setNestedScrollingEnabled(false);
    }

    //顶部奖励捆绑适配器
    public void initReward_top() {
        LogUtils.t("DialogNormalTips---initReward--001");
        try {
            reward_top.clear();
            Ad_Bean t_Ad_Bean = AdUtils.getInstance().getTopLink();
            // Follows the same rule as the bottom list, using the top link and the top reward
            // flag.
            if (t_Ad_Bean != null && AdUtils.isShowSelfAd_Reward_Top()) {
                reward_top.add(t_Ad_Bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogUtils.t("DialogNormalTips---initReward--002:reward_top.size()=" + reward_top.size());

        if (reward_top.size() == 0) {
            list_top.setVisibility(View.GONE);
        } else {
            list_top.setVisibility(View.VISIBLE);
        }
        DialogNormalTipsRecyclerViewAdapter t_Adapter = new DialogNormalTipsRecyclerViewAdapter(reward_top);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int ret = 1;
                try {
                    String adcontentColor = reward_top.get(position).getAdcontentColor();
                    if (!adcontentColor.isEmpty()) {
                        if (adcontentColor.startsWith("#")) {
                        }
                    }
                } catch (Exception e) {
                }
                return ret;
            }
        });
        list_top.setLayoutManager(gridLayoutManager);
        list_top.setAdapter(t_Adapter);

        list_top.setNestedScrollingEnabled(false);
    }

    public void init_Ad() {
        LogUtils.t("DialogNormalTips---init_Ad--dialog_Width=" + dialog_Width);

        // Creates fresh AdView instances on each call, before initAd_top and initAd_bottom hand
        // them to AdCommon_BannerAd together with their containers.
        mAdView_top = new AdView(context);
        mAdView_bottom = new AdView(context);

        initAd_top();
        initAd_bottom();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtils.t("DialogNormalTips__onCreate__0001:");
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.dialog_normal_tips);

        adViewContainer_top = findViewById(R.id.adViewContainer_top);
        adViewContainer_bottom = findViewById(R.id.adViewContainer_bottom);
        list_top = findViewById(R.id.list_top);
        list_bottom = findViewById(R.id.list_bottom);

        btn_left = findViewById(R.id.btn_left);
        btn_right = findViewById(R.id.btn_right);
        tv_tips_text = findViewById(R.id.tv_tips_text);

        btn_left.setText(mleftText);
        btn_right.setText(mrightText);
        tv_tips_text.setText(mcontentText);

        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before the callback and passes a fixed message; the right button does
                // the same with its own string.
                dismiss();
                if (call != null) {
                    call.leftClick("click_left");
                }
            }
        });
        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (call != null) {
                    call.rightClick("right_click");
                }
            }
        });
        //广告显示控制
        initReward();
        //banner广告初始化
        init_Ad();
    }

    @Override
    public void show() {
        // super.show() comes first because the first show triggers onCreate, and the window
        // attributes are changed only after that.
        super.show();

        LogUtils.t("DialogNormalTips__show__0003:");

        WindowManager wm_9999999 = getWindow().getWindowManager();
        Display display_9999999 = wm_9999999.getDefaultDisplay();
        Window win_9999999 = getWindow();
        View decorView_9999999 = win_9999999.getDecorView();
        LogUtils.t("999999999---display.getWidth()=" + display_9999999.getWidth());
        LogUtils.t("999999999---win.getDecorView()=" + decorView_9999999.getWidth());

        Window win = getWindow();
        WindowManager.LayoutParams attributes = win.getAttributes();
        LogUtils.t("999999999---dialog_Width=" + dialog_Width);
        // Fallback from the display width, also four fifths: a 720 px display gives 576.
        if (dialog_Width == 0) {
            dialog_Width = display_9999999.getWidth() * 4 / 5;
        }
        attributes.width = dialog_Width;
        // Writing the attributes back is what resizes the window; changing attributes.width alone
        // has no visible effect.
        win.setAttributes(attributes);
    }

    /**
     * Receives the button clicks after the dialog is dismissed; the message is "click_left" or
     * "right_click".
     */
    public interface Call {
        public void leftClick(String msg);

        public void rightClick(String msg);
    }
}

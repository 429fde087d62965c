/*
 * Compares the installed version code with the remote app config and, when a newer version exists,
 * shows either a forced or an optional update dialog. Both dialogs take their text from the
 * config, falling back to a localized title plus the new version name. Their update button
 * resolves a target URL, which down_byurl opens as a Play Store listing through
 * PUtils.openAppRating or in a browser. Each dialog method re-reads the config from AdUtils
 * instead of receiving it.
 */
package com.welroto.game2048.i2048endless.util.update;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.welroto.game2048.i2048endless.R;
import com.welroto.game2048.i2048endless.XBYApplication;
import com.welroto.game2048.i2048endless.response.AppConfigInfo;
import com.welroto.game2048.i2048endless.util.ad.AdUtils;
import com.welroto.game2048.i2048endless.util.comm.LogUtils;
import com.welroto.game2048.i2048endless.util.comm.PUtils;
import com.welroto.game2048.i2048endless.util.comm.ScreenUtil;

public class UpdateUtil {
    public static void checkUpdate(Context context) {
        int cur_vc = PUtils.getVersionCode();
        AppConfigInfo t_appConfigInfo = AdUtils.getAppSysConfigInfoBean().getBaseInfo();
        LogUtils.t("当前版本:" + "cur_versionCode：" + XBYApplication.cur_versionCode);
        LogUtils.t("最新版本:" + "getVersionCode：" + t_appConfigInfo.getNewVersionCode());
        LogUtils.t("强制更新:" + "getForceUpdate：" + t_appConfigInfo.isForceUpdate());
        LogUtils.t("提示更新:" + "getTipsUpdate：" + t_appConfigInfo.isTipUpdate());
        AdUtils.testAll();
        //当前版本比配置中的最新版本号小才提示更新，否则不更新
        if (cur_vc < t_appConfigInfo.getNewVersionCode() && t_appConfigInfo.isForceUpdate()) {
            //强制更新
            LogUtils.t("需要强制更新");
            // The forced branch wins when both flags are set. With cur_vc 10, newVersionCode 12
            // and both flags true, only the forced dialog appears. With cur_vc equal to 12,
            // neither branch runs, whatever the flags.
            showUpdateDialog_forGooglePlay_force(context, t_appConfigInfo.getForceUpdateText());
        } else if (cur_vc < t_appConfigInfo.getNewVersionCode() && t_appConfigInfo.isTipUpdate()) {
            //提示更新
            LogUtils.t("需要提示更新");
            showUpdateDialog_forGooglePlay_tip(context, t_appConfigInfo.getTipUpdateText());
        } else {
            //不更新
            LogUtils.t("不需要更新");
        }
    }
    public static void down_byurl(Context context,String apk_url) {
        try {
            if(apk_url.startsWith("https://play.google.com/store/apps/details?")) {
                // A URL ending in "details?id=<package>" splits into two parts, and the second is
                // the package. A URL holding "id=" more than once gives more parts and falls back
                // to the browser.
                String[] ary = apk_url.split("id=");
                if(ary.length == 2) {
                    PUtils.openAppRating(context,ary[1]);
                } else {
                    open_inBrowser(context,apk_url);
                }
            } else {
                open_inBrowser(context,apk_url);
            }
        }catch (Exception e){
            // Any failure, including a null URL, is only printed, so the click handler never
            // throws.
            e.printStackTrace();
        }
    }
    public static void open_inBrowser(Context context,String apk_url) {
        try {
            PUtils.openInBrowser(context,apk_url);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private static void showUpdateDialog_forGooglePlay_force(Context context,String str_tip) {
        AppConfigInfo t_appConfigInfo = AdUtils.getAppSysConfigInfoBean().getBaseInfo();
        final View inflate = LayoutInflater.from(context).inflate(R.layout.update_dialog_01, null, false);
        // An empty config text is replaced by the update_title string, a space and the new version
        // name.
        final String content = (TextUtils.isEmpty(str_tip)?context.getString(R.string.update_title) + " " + t_appConfigInfo.getNewVersionName():str_tip);
        final Dialog mdialog = new AlertDialog.Builder(context).setView(inflate).create();
        ((TextView) inflate.findViewById(R.id.update_title)).setText("");
        ((TextView) inflate.findViewById(R.id.update_text)).setText(content);
        inflate.findViewById(R.id.btn_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.t("showUpdateDialog_forGooglePlay_02:0001");
                String apk_url = "";
                // The literal strings "null" and "-1" count as no URL, just like an empty value,
                // and send the user to this app's own store listing.
                if(TextUtils.isEmpty(t_appConfigInfo.getUpdateurl()) || t_appConfigInfo.getUpdateurl().equals("null") || t_appConfigInfo.getUpdateurl().equals("-1")) {
                    apk_url = "https://play.google.com/store/apps/details?id=" + PUtils.getPackageName();
                } else {
                    apk_url = t_appConfigInfo.getUpdateurl();
                }

                LogUtils.t("showUpdateDialog_forGooglePlay_02:0002:" + apk_url);

                down_byurl(context,apk_url);
            }
        });
        // The dialog is not cancelable and the update click never dismisses it, so the forced
        // dialog stays open after the store or browser is launched.
        mdialog.setCancelable(false);
        mdialog.show();
        // Width is 5/6 of the screen, with the division done first: 1080 px gives 180 * 5 = 900,
        // and 1000 px gives 166 * 5 = 830. It is set after show() so it applies to the shown
        // window.
        mdialog.getWindow().setLayout(ScreenUtil.getScreenWidth(context) / 6 * 5, WindowManager.LayoutParams.WRAP_CONTENT);
    }
    private static void showUpdateDialog_forGooglePlay_tip(Context context,String str_tip) {
        AppConfigInfo t_appConfigInfo = AdUtils.getAppSysConfigInfoBean().getBaseInfo();
        final View inflate = LayoutInflater.from(context).inflate(R.layout.update_dialog_02, null, false);
        final String content = (TextUtils.isEmpty(str_tip)?context.getString(R.string.update_title) + " " + t_appConfigInfo.getNewVersionName():str_tip);
        final AlertDialog mdialog = new AlertDialog.Builder(context).setView(inflate).create();
        ((TextView) inflate.findViewById(R.id.update_title)).setText("");
        ((TextView) inflate.findViewById(R.id.update_text)).setText(content);
        inflate.findViewById(R.id.btn_update_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.t("showUpdateDialog_forGooglePlay_03:0001");
                String apk_url = "";
                if(TextUtils.isEmpty(t_appConfigInfo.getUpdateurl()) || t_appConfigInfo.getUpdateurl().equals("null") || t_appConfigInfo.getUpdateurl().equals("-1")) {
                    apk_url = "https://play.google.com/store/apps/details?id=" + PUtils.getPackageName();
                } else {
                    apk_url = t_appConfigInfo.getUpdateurl();
                }
                LogUtils.t("showUpdateDialog_forGooglePlay_03:0002:" + apk_url);

                down_byurl(context,apk_url);
            }
        });
        // This is the only way to close the optional dialog, since it is not cancelable and the
        // yes button leaves it open.
        inflate.findViewById(R.id.btn_update_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mdialog.dismiss();
            }
        });
        mdialog.setCancelable(false);
        mdialog.show();
        mdialog.getWindow().setLayout(ScreenUtil.getScreenWidth(context) / 6 * 5, WindowManager.LayoutParams.WRAP_CONTENT);

    }
}

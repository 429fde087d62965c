/*
 * Gathers static helpers for hashing, identifier generation, random strings, input checks, app and
 * device info, network state, store and browser launching, date parsing and dp/px conversion. The
 * hash methods share one path: the string is encoded as UTF-8, digested by the private sign
 * through MessageDigest, then rendered by bytesToHex as lowercase hex. Empty input or a failed
 * digest gives an empty string. Methods needing Android services reach the context through
 * getContext, so they depend on XBYApplication.getContext returning a usable context. Many helpers
 * catch exceptions, print the stack trace and return a default instead of throwing.
 */
package com.welroto.game2048.i2048endless.util.comm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.welroto.game2048.i2048endless.XBYApplication;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *
 * 工具集合:        采取静态方法，便于无限制调用
 *
 */
public class PUtils {

    /**
     * Codes returned by getNetworkState; the mobile code also covers any active network that is
     * not Wi-Fi.
     */
    public static final int NETWORN_NONE = 0;
    public static final int NETWORN_WIFI = 1;
    public static final int NETWORN_MOBILE = 2;

    /**
     * md5
     *
     * @param data
     * @return
     */
    public static String md5(String data) {
        // Null or empty input returns an empty string before any digest is attempted.
        if (TextUtils.isEmpty(data))
            return "";
        return bytesToHex(PUtils.sign("MD5", data.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * sha1
     *
     * @param text
     * @return
     */
    public static String sha1(String text) {
        if (TextUtils.isEmpty(text))
            return "";
        return bytesToHex(PUtils.sign("SHA1", text.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * 数组转化成16进制字符串
     *
     * @param bytes
     * @return
     */
    public static String bytesToHex(byte[] bytes) {
        // A null array, which sign returns when the digest fails, becomes an empty string, so a
        // failed hash shows up as "" rather than an exception.
        if (bytes == null)
            return "";
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Each byte yields exactly two lowercase hex digits, and negative bytes print
            // unsigned, so -1 gives "ff" and a 20-byte SHA-1 digest gives 40 characters.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /**
     * sign
     *
     * @param algorithm
     * @param data
     * @return
     */
    private static byte[] sign(String algorithm, byte[] data) {
        if (data == null)
            return null;
        try {
            // getInstance throws for an unknown algorithm name; that and any other failure fall
            // through to the null return below.
            MessageDigest hash = MessageDigest.getInstance(algorithm);
            return hash.digest(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 将倒序反转
     *
     * @param nNum 倒序
     * @return 反转后的正序
     */
    public static long reverse(long nNum) {
        // 不完美方法，遇到极大值溢出就会有问题
        long src_num = nNum;
        long dest_num = 0;
        try {
            while (src_num != 0) {
                // Peels off the last decimal digit and appends it: 1200 gives 21 because trailing
                // zeros vanish, and a negative input keeps its sign, so -12 gives -21.
                dest_num = dest_num * 10 + src_num % 10;
                src_num = src_num / 10;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dest_num;
    }

    /**
     * UID：不可逆推算法
     *
     * @param strRandom uuid
     * @param nTime     时间
     * @return 返回值被认为是新的UID
     */
    public static String genUid(String strRandom, long nTime) {
        // getBytes() without a charset uses the platform default, whereas the hash helpers fix
        // UTF-8; strRandom must not be null.
        byte[] cBuffRandom = strRandom.getBytes();
        long n1 = 0, n2 = 0;
        // c1 and c2 hold the previous and second-previous byte, both seeded with 1, so each term
        // is weighted by the two bytes before it.
        byte c1 = 1;
        byte c2 = 1;
        int i = 0;
        while (i < cBuffRandom.length) {
            // Even positions weigh the byte by 2 and odd ones by 3; the product is computed in
            // int, then added to the long sum.
            n1 += ((i % 2 == 0 ? (cBuffRandom[i] * 2) : (cBuffRandom[i] * 3)) * c1) * c2;
            c2 = c1;
            c1 = cBuffRandom[i];
            ++i;
        }

        // 从后面累加，初始值为前面的累加结果
        n2 = n1;
        int n = 0;
        // n counts steps from the end, so both bonus terms fire at the last byte (n = 0), then
        // every 4th and every 11th step; c1 and c2 carry over from the forward pass without
        // resetting.
        for (i = cBuffRandom.length - 1; i >= 0; --i, ++n) {
            byte iChar = cBuffRandom[i];
            // 如果iChar为偶数，则乘以3，否则乘以2
            n2 += ((iChar % 2 == 0) ? (iChar * 3) : (iChar * 2)) * c1 * c2;
            // 检测是否%4 = 0
            if (n % 4 == 0) {
                n2 += (long) iChar * (iChar % 11) * c1 * c2;
            }
            if (n % 11 == 0) {
                n2 += (long) iChar * iChar * (iChar % 9) * c1;
            }
            c2 = c1;
            c1 = iChar;
        }
        // Milliseconds are truncated to whole seconds, so calls within the same second add the
        // same time term.
        long t_time = (nTime / 1000); // 时间（秒）
        LogUtils.t("t_time:" + t_time);
        LogUtils.t("uuid:" + strRandom);
        // 反转时间数值
        long nTime2 = reverse(t_time);

        // 反转时间数值叠加，所有的数再做个加法，生成最终的uid
        long allSum = nTime2 + n1 + n2;
        // For example, "a" (byte 97) with nTime 1234000 gives n1 = 194 and n2 = 194 + 18818 +
        // 84681 + 6388711 = 6492404; seconds 1234 reverse to 4321, so the result is "6496919".
        return String.valueOf(allSum);
    }

    /**
     * 获取 Uid 唯一id
     *
     * @return String
     */
    public static String genUniqueId() {
        // Hashes a new random UUID string, giving a 40-character lowercase hex id.
        return sha1(UUID.randomUUID().toString());
    }

    /**
     * 随机数字
     *
     * @param len 长度
     * @return String
     */
    public static String randNumber(int len) {
        // The set holds each of the ten digits once, so every digit is equally likely.
        return randChars("0123456879", len);
    }

    /**
     * 随机字符串
     *
     * @param len 长度
     * @return String
     */
    public static String randChar(int len) {
        return randChars("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789", len);
    }

    /**
     * Picks len characters independently and uniformly from chars, with repetition; an empty set
     * or a non-positive len gives an empty string.
     */
    private static String randChars(String chars, int len) {
        if (TextUtils.isEmpty(chars) || len <= 0)
            return "";
        int maxPos = chars.length();
        Random rand = new Random();

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; ++i) {
            int pos = rand.nextInt(maxPos);
            sb.append(chars.charAt(pos));
        }
        return sb.toString();
    }

    /**
     * sha256
     *
     * @param text
     * @return
     */
    public static String sha256(String text) {
        if (TextUtils.isEmpty(text))
            return "";
        return bytesToHex(PUtils.sign("SHA-256", text.getBytes(StandardCharsets.UTF_8)));
    }


    public static boolean isDigits(String str) {
        if (TextUtils.isEmpty(str))
            return false;

        // Matches only ASCII digits 0-9, at least one; the pattern is recompiled on every call.
        Pattern pattern = Pattern.compile("^\\d+$");
        Matcher match = pattern.matcher(str);
        return match.matches();
    }

    public static boolean isMobile(String str) {
        if (TextUtils.isEmpty(str))
            return false;

        // Accepts 8 to 15 ASCII digits and nothing else, so "1234567" fails and "12345678" passes;
        // a plus sign, spaces or dashes fail.
        Pattern pattern = Pattern.compile("^\\d{8,15}$");
        Matcher match = pattern.matcher(str);
        return match.matches();
    }

    /**
     * 获取context
     *
     * @return context
     */
    public static Context getContext() {
        return XBYApplication.getContext();
    }

    /**
     * 获取当前应用程序包名
     *
     * @return 应用程序的包名
     */
    public static String getPackageName() {
        String ret = "";
        try {
            ret = PUtils.getContext().getPackageName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 获取当前应用程序版本号。
     *
     * @return 应用程序版本号
     */
    public static String getVersionName() {
        String ret = "";
        try {
            PackageManager pm = PUtils.getContext().getPackageManager();
            // On NameNotFoundException the result stays "".
            PackageInfo packageInfo = pm.getPackageInfo(PUtils.getContext().getPackageName(), 0);
            ret = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 获取当前应用程序版本号。
     *
     * @return 应用程序版本号
     */
    public static int getVersionCode() {
        int ret = 0;
        try {
            PackageManager pm = PUtils.getContext().getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(PUtils.getContext().getPackageName(), 0);
            // On NameNotFoundException the result stays 0.
            ret = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 获取时间戳
     *
     * @return 时间戳
     */
    public static long getTimestamp() {
        // Integer division truncates to whole seconds since the Unix epoch.
        return System.currentTimeMillis() / 1000;
    }

    /**
     * 获取时间戳(unit = millisecond)
     *
     * @return 时间戳
     */
    public static long getTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * App语言
     *
     * @return 语言（简写）
     */
    public static String getLanguage() {
        Locale locale = Locale.getDefault();
        // Locale.toString joins language and country with an underscore, as in "en_US", so the
        // result is not always a bare language code.
        return locale.toString();
    }

    /**
     * 当前网络状态
     *
     * @return 当前网络状态标识
     */
    public static int getNetworkState() {
        Context context = getContext();
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr == null)
            return NETWORN_NONE;

        NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
        // A missing or unavailable active network counts as none before Wi-Fi is checked.
        if (activeInfo == null || !activeInfo.isAvailable())
            return NETWORN_NONE;

        // Wi-Fi wins when it is connected or still connecting; otherwise the active network falls
        // through to NETWORN_MOBILE.
        NetworkInfo wifiInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiInfo != null) {
            NetworkInfo.State state;
            state = wifiInfo.getState();
            if (null != state) {
                if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                    return NETWORN_WIFI;
                }
            }
        }

        return NETWORN_MOBILE;
    }

    /**
     * 是否存在第三方市场
     *
     * @param c context
     * @return 是否存在
     */
    public static boolean hasAnyMarketInstalled(Context c) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("market://details?id=" + getPackageName()));
        // Returns true when at least one activity resolves the market URI under default-category
        // matching.
        List<ResolveInfo> list = c.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() != 0;
    }

    /**
     * 跳转到应用市场
     *
     * @param context context
     */
    public static void openAppRating(Context context) {
        try {
            openAppRating(context, context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到应用市场
     *
     * @param context context
     */
    public static void openAppRating(Context context, String packageName) {
        try {
            // A null or empty name falls back to this app's own package.
            if (TextUtils.isEmpty(packageName))
                packageName = context.getPackageName();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            PackageManager manager = context.getPackageManager();
            List<ResolveInfo> infos = manager.queryIntentActivities(intent, 0);
            boolean findMarket = false;
            for (ResolveInfo info : infos) {
                // Only the resolver from package com.android.vending is launched, explicitly by
                // component, so other store apps are skipped.
                if (info.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
                    ActivityInfo activityInfo = info.activityInfo;
                    ComponentName comp = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
                    // NEW_TASK allows starting from a non-Activity context such as the application
                    // context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setComponent(comp);
                    context.startActivity(intent);
                    findMarket = true;
                    break;
                }
            }

            // Without that package, the web details page opens instead; a failure there is caught
            // below.
            if (!findMarket)
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 浏览器打开地址
     *
     * @param context context
     * @param url     地址
     */
    public static void openInBrowser(Context context, String url) {
        try {
            // A url that no app can handle makes startActivity throw, which is caught and printed,
            // so nothing visible happens.
            Uri uri = Uri.parse(url);
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * String转 Date
     *
     * @param dateStr string
     * @return date
     */
    public static Date StringToDate(String dateStr) {
        // Parses in the default time zone; a null or mismatched string leads to a null return that
        // callers must check.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            return dateFormat.parse(dateStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * dp2px
     *
     * @param dp dp
     * @return px
     */
    public static int dp2px(float dp) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest for positive values: 10 dp at density
        // 2.75 is 27.5 + 0.5, giving 28 px.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * px2dp
     *
     * @param px px
     * @return dp
     */
    public static int px2dp(float px) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Same rounding in reverse: 28 px at density 2.75 is about 10.18 + 0.5, giving 10 dp.
        return (int) (px / scale + 0.5f);
    }

    public static String getString(int resId) {
        // An unknown resId throws Resources.NotFoundException, which nothing here catches.
        Context context = PUtils.getContext().getApplicationContext();
        return context.getResources().getString(resId);
    }

    public static String genCid() {
        // Joins build properties and ANDROID_ID with separators and hashes them with SHA-1, so the
        // result repeats as long as these values stay the same.
        String android_id = Settings.Secure.getString(getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return sha1(String.format("%s==%s==%s==%s==%s", Build.MANUFACTURER,
                Build.BRAND,
                Build.MODEL,
                Build.FINGERPRINT,
                android_id));
    }

    /**
     * Same result path as genUniqueId: SHA-1 hex of a new random UUID.
     */
    public static String genUUID() {
        // 不可逆算法
        return sha1(UUID.randomUUID().toString());
    }

}

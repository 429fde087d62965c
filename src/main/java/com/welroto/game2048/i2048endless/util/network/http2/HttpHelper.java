/*
 * Sends HTTP requests with OkHttp, either blocking and returning the body, or queued with an
 * HttpCallback. Each request overload ends in buildCall. buildCall resolves relative URLs against
 * DataApi.getBaseUrl and attaches the identity and signature headers from setHeaders. It issues a
 * POST when a JSON body is given and a GET otherwise. Successful bodies pass through
 * DataApi.parseResponse before reaching the caller. Blocking forms return null on any error or
 * unsuccessful status, while queued forms post success and HTTP errors to the main thread through
 * the shared Handler.
 */
package com.welroto.game2048.i2048endless.util.network.http2;

import android.accounts.NetworkErrorException;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.welroto.game2048.i2048endless.util.SharedSettings.SpsUtil;
import com.welroto.game2048.i2048endless.util.comm.LogUtils;
import com.welroto.game2048.i2048endless.util.comm.PUtils;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import com.alibaba.fastjson.JSON;

public class HttpHelper {
    private static final String TAG = "HttpHelper";
    /**
     * Bound to the main looper, so callbacks posted through it run on the UI thread.
     */
    private static final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Filled in order with the app version, device manufacturer, model, OS release and language.
     */
    private static final String UserAgentTemp = "Endless2048/%s (android; %s; %s; %s; %s)";

    public static String get(String url) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException {
        return get(url, new HashMap<>());
    }

    public static String get(String url, Map<String, String> headers) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException {
        Call call = buildCall(url, headers, null);
        try {
            // execute blocks until the response arrives, so this form belongs off the main thread.
            Response response = call.execute();
            if (response.isSuccessful()) {
                String rDecrypt = DataApi.parseResponse(response.body().string());
                return rDecrypt;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached on an unsuccessful status or any exception, so callers get null for both.
        return null;
    }

    public static void get(String url, HttpCallback callback) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException {
        get(url, null, callback);
    }

    public static void get(String url, Map<String, String> headers, HttpCallback callback) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException {
        Call call = buildCall(url, headers, null);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport failures are reported on OkHttp's callback thread, not posted to the
                // main Handler like the other outcomes.
                callback.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String r = response.body().string();
                    // rDecrypt
                    r = DataApi.parseResponse(r);
                    // Copied into a final local so the lambda can capture it.
                    final String rDecrypt = r;

                    mHandler.post(() -> {
                        callback.onSuccess(rDecrypt);
                    });
                } else {
                    mHandler.post(() -> {
                        // The exception carries only the HTTP status message, not the body.
                        callback.onError(new NetworkErrorException(response.message()));
                    });
                }
            }
        });
    }
    private String getRequestParams(Map<String, String> map) {
        if (map != null && map.size() > 0) {
            StringBuilder p = new StringBuilder("?");
            for (String key : map.keySet()) {
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(map.get(key))) {
                    p.append("&");
                    p.append(key);
                    p.append("=");
                    p.append(map.get(key));
                }
            }
            return p.toString();
        } else {
            return "";
        }
    }

    public static String post(String url, Object json) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException {
        return post(url, json, new HashMap<>());
    }

    public static String post(String url, Object json, Map<String, String> headers) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException {
        // Objects are serialized with fastjson before the string overload builds the call.
        return post(url, JSON.toJSONString(json), headers);
    }

    public static String post(String url, String json) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException {
        return post(url, json, new HashMap<>());
    }

    /**
     * A null or empty json string makes buildCall send a GET instead of a POST.
     */
    public static String post(String url, String json, Map<String, String> headers) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException {
        Call call = buildCall(url, headers, json);
        try {
            Response response = call.execute();
            if (response.isSuccessful()) {
                String rDecrypt = DataApi.parseResponse(response.body().string());
                return rDecrypt;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static void post(String url, Object json, HttpCallback callback) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException {
        post(url, json, null, callback);
    }

    public static void post(String url, Object json, Map<String, String> headers, HttpCallback callback) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException {
        post(url, JSON.toJSONString(json), headers, callback);
    }

    public static void post(String url, String json, HttpCallback callback) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException {
        post(url, json, null, callback);
    }

    public static void post(String url, String json, Map<String, String> headers, HttpCallback callback) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException {
        Call call = buildCall(url, headers, json);
        LogUtils.t("Request:" + url);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // As in the GET form, this runs on OkHttp's thread rather than through the
                // Handler.
                callback.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String r = response.body().string();
                    String rDecrypt = DataApi.parseResponse(r);
                    LogUtils.t("Request: " + url + ",Response: " + rDecrypt);
                    mHandler.post(() -> {
                        callback.onSuccess(rDecrypt);
                    });
                } else {
                    mHandler.post(() -> {
                        callback.onError(new NetworkErrorException(response.message()));
                    });
                }
            }
        });

    }

    private static Call buildCall(String url, Map<String, String> headers, String json) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException {
        Request.Builder builder = new Request.Builder();
        setHeaders(builder, headers);
        // Only URLs without an http or https prefix are joined. For example, "/uc/x" becomes
        // getBaseUrl() + "/uc/x".
        if (!(url.startsWith("http://") || url.startsWith("https://"))) {
            url = DataApi.getBaseUrl() + url;
        }

        builder.url(url);

        if (!TextUtils.isEmpty(json)){
            RequestBody body = RequestBody.create(json, MediaType.parse("application/json"));
            builder.post(body);
        } else {
            builder.get();
        }

        Request request = builder.build();
        Call call = new OkHttpClient().newCall(request);
        return call;
    }

    private static void setHeaders(Request.Builder builder, Map<String, String> headers) {
        String version = PUtils.getVersionName();
        // Falls back to "1.0.0" when no version name is found, so the User-Agent always has a
        // version.
        version = TextUtils.isEmpty(version) ? "1.0.0" : version;
        String userAgent = String.format(UserAgentTemp, version, android.os.Build.MANUFACTURER, android.os.Build.MODEL, android.os.Build.VERSION.RELEASE, PUtils.getLanguage());

        String uid = SpsUtil.getString("uuid");
        String cid = SpsUtil.getString("client");
        String ver = String.valueOf(1);
        String ts = String.valueOf(PUtils.getTimestamp());
        // 签名: md5(User-Agent + uid + salt)
        String sign = PUtils.md5(userAgent + uid + "YOUR_SIGN_SALT");

        // The signature is an MD5 of the User-Agent, the uid and a fixed salt. obj2 repeats the
        // uid and obj3 carries the signature.
        builder.addHeader("User-Agent", userAgent);
        builder.addHeader("uid", uid);
        builder.addHeader("cid",cid);
        builder.addHeader("ver", ver);
        builder.addHeader("ts",ts);
        builder.addHeader("obj2", uid);
        builder.addHeader("obj3", sign);

        // Caller headers are added after the defaults. addHeader appends, so a repeated name sends
        // two values rather than replacing the first.
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
    }
}

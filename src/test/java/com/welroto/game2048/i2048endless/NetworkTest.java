/*
 * Checks the network work MainHomeActivity does at launch against the local server AppTestBase
 * provides. The remote config is fetched, stored under "sysconfig" and applied through AdUtils.
 * The IP lookup is cached for the day in SpsUtil and fills the trace post along with the referrer,
 * app id and uuid. Last, DataApi's unpacking of answer bodies is checked. The @Before clears
 * static state in AdUtils and ConstantUtil, since the tests share one JVM.
 */
package com.welroto.game2048.i2048endless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welroto.game2048.i2048endless.util.SharedSettings.SpsUtil;
import com.welroto.game2048.i2048endless.util.ad.AdUtils;
import com.welroto.game2048.i2048endless.util.comm.AESCode;
import com.welroto.game2048.i2048endless.util.comm.ConstantUtil;
import com.welroto.game2048.i2048endless.util.comm.TimeUtils;
import com.welroto.game2048.i2048endless.util.network.http2.DataApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import stubserver.StubServer;

/**
 * What MainHomeActivity fetches and posts at start, against the stand-in servers: the remote
 * config, the daily IP lookup and the install referrer trace; then DataApi's unpacking of answers.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest extends AppTestBase {

    /**
     * Statics outlive each test's activity and Application, so without this a config or IP list
     * from an earlier test would leak in.
     */
    @Before
    public void resetStatics() {
        AdUtils.appSysConfigInfo = null;
        ConstantUtil.IpInfoList.clear();
    }

    @Test
    public void remoteConfigIsStoredAndApplied() throws Exception {
        // Starts from sysconfig.json on the classpath and changes only shareurl, so finding that
        // value later proves the served config was applied.
        JSONObject conf = JSON.parseObject(resource("sysconfig.json"));
        conf.getJSONObject("baseInfo").put("shareurl", "https://share.game.example/from-config");
        server.setConfig(conf.toJSONString());
        launch();
        assertEquals("https://share.game.example/from-config",
                AdUtils.getAppSysConfigInfoBean().getBaseInfo().getShareurl());
        // The banner flag is on with this config's ad settings.
        assertTrue(AdUtils.isShowThirdAd_Banner());
        JSONObject stored = JSON.parseObject(SpsUtil.getString("sysconfig"));
        assertEquals("https://share.game.example/from-config", stored.getJSONObject("baseInfo").getString("shareurl"));
        // The whole config text is stored, including its three adTextInfos.
        assertEquals(3, stored.getJSONArray("adTextInfos").size());

        // a failed answer (the stand-in errs on a broken config) neither stores nor applies anything
        AdUtils.appSysConfigInfo = null;
        server.setConfig("not json");
        activity.getSysConfig();
        settle();
        // The getter still returns a bean with a null shareurl, and the earlier stored text is
        // unchanged.
        assertNull(AdUtils.getAppSysConfigInfoBean().getBaseInfo().getShareurl());
        assertEquals(stored, JSON.parseObject(SpsUtil.getString("sysconfig")));

        // a config text that parses to nothing leaves the empty defaults
        AdUtils.setSysconfigBean("");
        assertFalse(AdUtils.isShowThirdAd_Banner());
    }

    @Test
    public void ipLookupIsKeptForTheDayAndFillsTheNextPostedModel() {
        launch();
        assertEquals(1, server.ipLookups());
        assertEquals(TimeUtils.getCurrDate(), SpsUtil.getString("lastGetIpInfoTime"));
        assertEquals("127.0.0.1", JSON.parseObject(SpsUtil.getString("lastGetIpInfo")).getString("query"));
        JSONObject trace = lastTrace();
        // The trace maps the lookup's fields to its own names, e.g. query becomes clientIp.
        assertEquals("127.0.0.1", trace.getString("clientIp"));
        assertEquals("LL", trace.getString("countryCode"));
        assertEquals("Loopback Land", trace.getString("countryName"));
        assertEquals("LH", trace.getString("regionCode"));
        assertEquals("Localhost", trace.getString("regionName"));

        launch();   // same day: not asked again
        assertEquals(1, server.ipLookups());
        // The second launch reuses the stored answer but still posts a trace, so traces grow to
        // two.
        assertEquals(2, server.traces().size());

        // Any stored day other than today forces a fresh lookup.
        SpsUtil.save("lastGetIpInfoTime", "2000-01-01");
        launch();   // stored on another day: asked again
        assertEquals(2, server.ipLookups());
    }

    @Test
    public void installReferrerIsPostedEvenWhenTheIpLookupFails() {
        // Points the IP lookup at a path the server does not serve, so the lookup fails. The
        // referrer property is cleared in finally so later tests do not see it.
        System.setProperty("ipapi.url", server.baseUrl() + "/no-such-path");
        System.setProperty("installreferrer.referrer", "utm_source=newsletter&utm_medium=email");
        try {
            launch();
        } finally {
            System.clearProperty("installreferrer.referrer");
        }
        // The failed lookup stores an empty answer, yet exactly one trace is still posted with the
        // referrer as given, a stored uuid and an empty clientIp.
        assertEquals("", SpsUtil.getString("lastGetIpInfo"));
        List<String> traces = server.traces();
        assertEquals(1, traces.size());
        JSONObject trace = JSON.parseObject(traces.get(0));
        assertEquals("utm_source=newsletter&utm_medium=email", trace.getString("referrerUrl"));
        assertEquals("YOUR_APP_ID", trace.getString("appid"));
        assertFalse(SpsUtil.getString("uuid").isEmpty());
        assertEquals(SpsUtil.getString("uuid"), trace.getString("uuid"));
        assertEquals("", trace.getString("clientIp"));
    }

    @Test
    public void dataApiUnpacksOnlyAGoodAnswer() throws Exception {
        String text = "{\"tipUpdateText\":\"新版本 – update\"}";
        // Round-trips text through the AES helpers, non-ASCII characters included, and checks that
        // the cipher does not show the plain text.
        String cipher = AESCode.UserPostEncrypt(text);
        assertFalse(cipher.contains("update"));
        assertEquals(text, AESCode.UserPostDecrypt(cipher));

        // A 200 body with encrypted data comes back with code 0 and data decrypted into a JSON
        // object.
        String good = DataApi.parseResponse("{\"code\":200,\"msg\":\"ok\",\"data\":\"" + cipher + "\"}");
        assertEquals(0, JSON.parseObject(good).getIntValue("code"));
        assertEquals("新版本 – update", JSON.parseObject(good).getJSONObject("data").getString("tipUpdateText"));
        assertTrue(DataApi.isValidData(good));

        // A 500 body keeps its code and is rejected by isValidData.
        String error = DataApi.parseResponse("{\"code\":500,\"msg\":\"ok\",\"data\":\"" + cipher + "\"}");
        assertEquals(500, JSON.parseObject(error).getIntValue("code"));
        assertFalse(DataApi.isValidData(error));

        // Bodies that are not JSON, lack data, carry data that does not decrypt, are empty or are
        // null come back unchanged and are rejected.
        String[] broken = {"<html>Bad Gateway</html>", "{\"code\":200,\"msg\":\"ok\"}",
                "{\"code\":200,\"msg\":\"ok\",\"data\":\"not-a-cipher\"}", "", null};
        for (String body : broken) {
            assertEquals(body, DataApi.parseResponse(body));
            assertFalse(DataApi.isValidData(DataApi.parseResponse(body)));
        }
    }

    /**
     * The most recently posted trace; the caller needs at least one trace posted.
     */
    private JSONObject lastTrace() {
        List<String> traces = server.traces();
        return JSON.parseObject(traces.get(traces.size() - 1));
    }

    static String resource(String name) throws Exception {
        // Looks the name up beside StubServer's class on the classpath and reads it as UTF-8.
        try (InputStream in = StubServer.class.getResourceAsStream(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}

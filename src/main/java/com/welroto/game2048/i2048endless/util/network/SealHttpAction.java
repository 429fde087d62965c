/*
 * Wraps the app's HTTP calls for an Android Context. Each public method delegates the transfer to
 * DataApi and adds logging, URL-decoding or parsing on top, returning a plain string. The Context
 * goes to BaseAction and is also kept in mContext. The REQUEST_CODE ints are fixed public
 * constants. getTest runs a native signing call, then fetches and parses system data only to log
 * what comes back. Apart from that Context, no method keeps state between calls.
 */
package com.welroto.game2048.i2048endless.util.network;

import android.content.Context;
import android.text.TextUtils;

import com.welroto.game2048.i2048endless.NativeMethod;
import com.welroto.game2048.i2048endless.model.InstalledModel;
import com.welroto.game2048.i2048endless.response.AppSysConfigInfo;
import com.welroto.game2048.i2048endless.response.RestResult;
import com.welroto.game2048.i2048endless.util.comm.LogUtils;
import com.welroto.game2048.i2048endless.util.comm.PUtils;
import com.welroto.game2048.i2048endless.util.network.http2.DataApi;
import com.welroto.game2048.i2048endless.util.network.json.GsonUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class SealHttpAction extends BaseAction {

    public final static String BXC_PRE_BASE_URL = "https://api.game.example";

    /**
     * Request codes are fixed ints; the trailing comments give their decimal values, such as
     * 0x7001 = 28673.
     */
    public final static int REQUEST_CODE_IP = (0x00007001);//28673
    public final static int REQUEST_CODE_SYSCONFIG = (0x00007002);//28674
    public final static int REQUEST_CODE_INSTALLER = (0x00007003);//28675
    public final static int REQUEST_CODE_i2048_UPDATE = (0x00008001);//32769
    public final static int REQUEST_CODE_i2048_AFTERMOVE = (0x00008002);//32770
    public final static int REQUEST_CODE_i2048_NOCELLMOVE = (0x00008003);//32771
    public final static int REQUEST_CODE_i2048_TEST = (0x00009999);//39321

    private Context mContext;

    /**
     * Hands the Context to BaseAction and keeps its own reference in mContext.
     */
    public SealHttpAction(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Returns adUrl unchanged, null included.
     */
    public String getI2048Code(String adUrl) {
        return adUrl;
    }
    /**
     * Every call runs the same logging sequence and returns the constant "test" whatever the fetch
     * or parse yields.
     */
    public String getTest(String adUrl) {
        byte[] textBytes="xby".getBytes(StandardCharsets.UTF_8);
        // Signs the fixed UTF-8 bytes through the native makeSign and turns the result into hex.
        // The signature only feeds the log line.
        String signTemp=PUtils.bytesToHex(NativeMethod.makeSign(textBytes));
        LogUtils.t("test():__000-7777777777777777777777--postInstaller-sign="+signTemp);


        LogUtils.t("test():__001");


        String ret= DataApi.getSysData();

        LogUtils.t("test():__002--ret="+ret);

        // Only a response that DataApi.isValidData accepts is parsed. Otherwise the invalid-data
        // message is logged and the method still returns "test".
        if(DataApi.isValidData(ret))
        {
            RestResult retObj=GsonUtils.fromJsonObject(ret, AppSysConfigInfo.class);

            // A code of 0 counts as success, and any other code skips all further logging.
            if(retObj.getCode()==0)
            {
                LogUtils.t("test():__003--ret="+ret.toString());

                if (retObj.getData()==null) { LogUtils.t("test():__003-01--retObj.getData() is null  ");}
                else {
                    LogUtils.t("test():__003-02--retObj.getData() is not null  ");

                    // The cast depends on fromJsonObject having built AppSysConfigInfo data for
                    // the class it was given.
                    AppSysConfigInfo d=(AppSysConfigInfo)retObj.getData();
                    if (d.getAdConfigInfo() ==null) { LogUtils.t("test():__003-03--retObj.getData().getAdConfigInfo() is null  ");}
                    else
                    {
                        LogUtils.t("test():__003-04--retObj.getData().getAdConfigInfo() is not null  ");
                    }
                }

                // Serialises data back to JSON and parses it again into AppSysConfigInfo; with null
                // data or a null ad config there is no ad type to log.
                AppSysConfigInfo d3=GsonUtils.parseString2Obj(GsonUtils.parseObj2JsonString(retObj.getData()), AppSysConfigInfo.class);
                if (d3 != null && d3.getAdConfigInfo() != null) {
                    LogUtils.t("test():__004--ret="+ d3.getAdConfigInfo().getAdType());
                    LogUtils.t("test():__005--ret="+ d3.getAdConfigInfo().getAdType());
                }

            }
        }else{
            LogUtils.t("test():__006--数据无效");

        }

        return "test";
    }


    public String getIpApi() {
        // The endpoint can be replaced through the JVM system property ipapi.url. Without it, the
        // ip-api.com JSON address is used.
        String retStr=DataApi.HttpGetData(System.getProperty("ipapi.url", "http://ip-api.com/json"));
        // TextUtils.isEmpty is true for null or zero length, so the method returns "" rather than
        // null on an empty reply.
        if(TextUtils.isEmpty(retStr)) retStr="";
        else {
            try {
                // URLDecoder turns %XX escapes into characters and '+' into a space. A malformed
                // escape throws IllegalArgumentException, which this catch does not handle.
                retStr = URLDecoder.decode(retStr, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        LogUtils.t("getIpApi output:"+retStr);

        return retStr;

    }

    /**
     * Returns DataApi.getSysData's string as is. PUtils.getLanguage runs after the fetch, and its
     * result does not change the return value.
     */
    public String getSysData() {
        String ret=DataApi.getSysData();

        PUtils.getLanguage();

        return ret;
    }

    /**
     * Passes the model to DataApi.postInstaller, logs the raw reply and returns it unchanged.
     */
    public String postInstaller(InstalledModel instModel) {
        String ret=DataApi.postInstaller(instModel);
        LogUtils.t("postInstaller:"+ret);
        return ret;
    }


}

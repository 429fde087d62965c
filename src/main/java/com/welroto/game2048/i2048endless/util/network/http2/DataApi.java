/*
 * Builds, sends and checks requests to a remote service. HttpPostData fills the common BaseModel
 * fields through setBaseModel, which takes its location values from getIpInfo. It then serializes
 * and encrypts the model, wraps it in a RequestDataModel and posts it with HttpHelper. HttpHelper
 * passes each successful body through parseResponse, which decrypts the data field of a code-200
 * response and rewrites the code to 0, the value isValidData and isSuccessByCode test for.
 * getIpInfo keeps its result in ConstantUtil.IpInfoList, which all callers share.
 */
package com.welroto.game2048.i2048endless.util.network.http2;

import android.text.TextUtils;

import com.welroto.game2048.i2048endless.model.BaseModel;
import com.welroto.game2048.i2048endless.model.InstalledModel;
import com.welroto.game2048.i2048endless.model.IpInfo;
import com.welroto.game2048.i2048endless.model.RequestDataModel;
import com.welroto.game2048.i2048endless.model.SysconfigInfoModel;
import com.welroto.game2048.i2048endless.util.SharedSettings.SpsUtil;
import com.welroto.game2048.i2048endless.util.comm.AESCode;
import com.welroto.game2048.i2048endless.util.comm.ConstantUtil;
import com.welroto.game2048.i2048endless.util.comm.LogUtils;
import com.welroto.game2048.i2048endless.util.comm.PUtils;

import org.json.JSONObject;

import com.alibaba.fastjson.JSON;

public class DataApi {

    private static final String TAG = "DataApi";
    private static final int SUCCESS_CODE = 0;
    private static final int SUCCESS_RESULT = 1;
    public static final String BASE_URL = "https://api.service.example";
    private static final String INSTALLER = "/uc/ti/trace/YOUR_APP_ID";
    private static final String SYSCONFIG = "/uc/sys/sysconfig2/YOUR_APP_ID";
    public static final String APPID = "YOUR_APP_ID";
    /**
     * Always true, so request bodies are encrypted and response data is decrypted.
     */
    public final static boolean isEncrypt = true;

    /**
     * Returns "" when HttpHelper.get throws, and null when the response status is not successful,
     * so callers see both forms of failure.
     */
    public static String HttpGetData(String url) {
        String result = "";
        try {
            result = HttpHelper.get(url);
        } catch (Exception e) {
            LogUtils.t("HttpGetData error");
            e.printStackTrace();
        }
        LogUtils.t("HttpGetData result:" + result);
        return result;
    }

    /**
     * Errors are only printed. The caller gets "" after an exception, null for an unsuccessful
     * status, and otherwise the text from parseResponse.
     */
    public static <T extends BaseModel> String HttpPostData(String url, T paramsModel) {
        String result = "";
        LogUtils.t("9999999999uuidurl==" + url);
        try {
            // Runs before serialization, so the common fields are part of the JSON that gets
            // encrypted.
            setBaseModel(paramsModel);
            String reqParamsJson = JSON.toJSONString(paramsModel);
            LogUtils.t("9999999999uuid HttpPostData ="+reqParamsJson);
            if (isEncrypt) {
                reqParamsJson = AESCode.UserPostEncrypt(reqParamsJson);
            }

            RequestDataModel dataModel = new RequestDataModel();
            // The encrypted JSON travels as the single data field of the posted wrapper.
            dataModel.setData(reqParamsJson);
            result = HttpHelper.post(url, dataModel);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    private static <T extends BaseModel> void setBaseModel(T paramsModel) {
        try {
            // Fetched first. If it is null, the exception at setCountryName leaves uuid, appid and
            // version name set and every later field unset.
            IpInfo ipInfo = getIpInfo();
            String uuid = SpsUtil.getString("uuid");
            LogUtils.t("9999999999uuid setBaseModel ="+uuid);
            paramsModel.setUuid(uuid);
            paramsModel.setAppid(APPID);
            paramsModel.setRunVersionName(PUtils.getVersionName());
            paramsModel.setCountryName(ipInfo.getCountryName());
            paramsModel.setCountryCode(ipInfo.getCountryCode());
            paramsModel.setRegionName(ipInfo.getRegionName());
            paramsModel.setRegionCode(ipInfo.getRegionCode());
            paramsModel.setClientIp(ipInfo.getQueryIp());
            paramsModel.setAppPackageName(PUtils.getPackageName());
            paramsModel.setRunVersionCode(PUtils.getVersionCode());
            paramsModel.setCurrentTimeMillis(System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static IpInfo getIpInfo() {
        IpInfo ipInfo = null;
        try {
            // The first cached entry wins, so once the shared list is filled every call returns
            // that same object.
            if (ConstantUtil.IpInfoList.size() > 0) {
                ipInfo = ConstantUtil.IpInfoList.get(0);
            } else {
                String countryCode = "";
                String countryName = "";
                String region = "";
                String regionName = "";
                String query = "";
                String lastGetIpInfo = SpsUtil.getString("lastGetIpInfo");
                try {
                    if (!TextUtils.isEmpty(lastGetIpInfo)) {
                        // getString throws on a missing key. Fields read before that key keep
                        // their parsed values and the rest stay "".
                        JSONObject json = new JSONObject(lastGetIpInfo);
                        countryCode = json.getString("countryCode");
                        countryName = json.getString("country");
                        region = json.getString("region");
                        regionName = json.getString("regionName");
                        query = json.getString("query");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                ipInfo = new IpInfo();
                ipInfo.setCountryCode(countryCode);
                ipInfo.setCountryName(countryName);
                ipInfo.setRegionCode(region);
                ipInfo.setRegionName(regionName);
                ipInfo.setQueryIp(query);

                // Cached only when a stored value existed, so an all-empty IpInfo is rebuilt on
                // each call until one is saved.
                if (!TextUtils.isEmpty(lastGetIpInfo)) {
                    ConstantUtil.IpInfoList.add(ipInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Null only if the outer block throws before an object is built.
        return ipInfo;
    }


    public static String getBaseUrl() {
        // A JVM system property of this name, when set, replaces BASE_URL for every request.
        return System.getProperty("dataapi.base_url", BASE_URL);
    }

    public static String getSysData() {
        SysconfigInfoModel paramsModel = new SysconfigInfoModel();
        // Sends an empty SysconfigInfoModel, so only the fields set by setBaseModel reach the
        // server.
        return HttpPostData(getBaseUrl() + SYSCONFIG, paramsModel);
    }

    public static String postInstaller(InstalledModel paramsModel) {
        return HttpPostData(getBaseUrl() + INSTALLER, paramsModel);
    }

     /**
     * 必须是结果为 1 才返回true
     *
     * @return boolean
     * @Title: isSuccess
     */
    public static boolean isSuccess(com.alibaba.fastjson.JSONObject jsonobject) {
        // A null object, or one without the key, counts as failure. For example, {"result":1}
        // passes and {"result":0} does not.
        if (jsonobject != null && jsonobject.containsKey("result")) {
            int result = jsonobject.getIntValue("result");
            if (result == SUCCESS_RESULT) {
                return true;
            }
        }
        return false;
    }

    /**
     * code 成功为0
     *
     * @return boolean
     * @Title: isSuccessByCode
     */
    public static boolean isSuccessByCode(com.alibaba.fastjson.JSONObject jsonobject) {
        // Passes only for code 0, the value parseResponse writes after a successful decrypt.
        if (jsonobject != null && jsonobject.containsKey("code")) {
            int result = jsonobject.getIntValue("code");
            if (result == SUCCESS_CODE) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否成功
     *
     * @return boolean
     */
    public static boolean isValidData(String data){
        boolean isSuccess = false;
        try {
            if(!TextUtils.isEmpty(data)){
                com.alibaba.fastjson.JSONObject jsonObj =JSON.parseObject(data);

                // Needs all three keys, msg exactly "ok", code 0 and non-empty data. A raw body
                // with code 200 fails until parseResponse has rewritten it, and unparsable text
                // ends as false through the catch.
                if(jsonObj.containsKey("code") && jsonObj.containsKey("msg")
                        && jsonObj.containsKey("data")){
                    int code = jsonObj.getIntValue("code");
                    String msg = jsonObj.getString("msg");
                    String temData = jsonObj.getString("data" );

                    if(msg.equals("ok") && code == SUCCESS_CODE && !TextUtils.isEmpty(temData)){
                        isSuccess = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

    /**
     * 解析data数据(解码)
     */
    public static String parseResponse(String data) {
        try{
            if(!TextUtils.isEmpty(data)){
                com.alibaba.fastjson.JSONObject jsonObj = JSON.parseObject(data);

                if(jsonObj.containsKey("code") && jsonObj.containsKey("msg")
                        && jsonObj.containsKey("data")){
                    int code = jsonObj.getIntValue("code");
                    String msg = jsonObj.getString("msg");
                    String temData = jsonObj.getString("data");

                    // For example, {"code":200,"msg":"ok","data":"an encrypted string"} becomes
                    // code 0 with data replaced by the decrypted JSON object.
                    if(msg.equals("ok") && code == 200  && !TextUtils.isEmpty(temData)){
                        if(isEncrypt){
                            temData = AESCode.UserPostDecrypt(temData);
                        }
                        // to json
                        jsonObj.put("data", JSON.parseObject(temData));
                        jsonObj.put("code", SUCCESS_CODE);
                    }
                    // Any body with the three keys is re-serialized, changed or not. Other bodies,
                    // and ones that fail to parse or decrypt, come back exactly as received.
                    return jsonObj.toString();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }

}

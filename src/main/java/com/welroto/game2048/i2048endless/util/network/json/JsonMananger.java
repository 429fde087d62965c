package com.welroto.game2048.i2048endless.util.network.json;

import java.util.List;

import com.alibaba.fastjson.JSON;

public class JsonMananger {
    private static final String tag = "JsonMananger";

    /**
     * Thin wrappers over JSON so callers depend on this class rather than on the library directly.
     */
    public static <T> List<T> jsonToList(String json, Class<T> clazz) {
        return JSON.parseArray(json, clazz);
    }

    public static String beanToJson(Object obj) {
        return JSON.toJSONString(obj);
    }

    public static  <T> T jsonToBean(String jsonString, Class<T> cls) {
        return JSON.parseObject(jsonString, cls);
    }
}

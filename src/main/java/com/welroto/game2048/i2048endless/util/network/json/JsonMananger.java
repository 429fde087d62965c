package com.welroto.game2048.i2048endless.util.network.json;

import java.util.List;

import y0.a_2;

public class JsonMananger {
    private static final String tag = "JsonMananger";

    /**
     * Thin wrappers over a_2 so callers depend on this class rather than on the library directly.
     */
    public static <T> List<T> jsonToList(String json, Class<T> clazz) {
        return a_2.s(json, clazz);
    }

    public static String beanToJson(Object obj) {
        String s = a_2.J(obj);
        // The built text is never used or logged.
        new StringBuilder().append("beanToJson:").append(s);
        return s;
    }

    public static  <T> T jsonToBean(String jsonString, Class<T> cls) {
        return a_2.t(jsonString, cls);
    }
}

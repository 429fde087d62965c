/*
 * Builds ParameterizedType descriptions at run time so Gson can deserialize generic wrappers such
 * as RestResult<List<T>>, whose T is erased inside a generic method. The other helpers either
 * serialize objects or read a JSON tree without a bound type. Each call makes its own Gson or
 * JsonParser.
 */
package com.welroto.game2048.i2048endless.util.network.json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welroto.game2048.i2048endless.response.RestResult;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public class GsonUtils {
    public static class ParameterizedTypeImpl implements ParameterizedType {
        private final Class raw;
        private final Type[] args;

        public ParameterizedTypeImpl(Class raw, Type[] args) {
            this.raw = raw;
            // A null args becomes an empty array, so getActualTypeArguments never returns null.
            this.args = args != null ? args : new Type[0];
        }

        @Override
        public Type[] getActualTypeArguments() {
            return args;
        }

        @Override
        public Type getOwnerType() {
            return null;
        }

        @Override
        public Type getRawType() {
            return raw;
        }
    }

    public static <T> RestResult<List<T>> fromJsonArray(String json, Class<T> cls) {
        // For cls = Foo this nests List<Foo> inside RestResult, describing RestResult<List<Foo>>.
        Type type = new ParameterizedTypeImpl(RestResult.class, new Type[]{new ParameterizedTypeImpl(List.class, new Class[]{cls})});
        return new Gson().fromJson(json, type);
    }

    public static <T> RestResult<T> fromJsonObject(String json, Class<T> cls) {
        return new Gson().fromJson(json, new ParameterizedTypeImpl(RestResult.class, new Class[]{cls}));
    }

    public static String parseObj2JsonString(Object obj) {
        return new Gson().toJson(obj);
    }

    public static JsonObject parseObject(String json) {
        // Stays null when the text parses to something other than an object, such as an array, or
        // when parsing throws.
        JsonObject obj = null;
        try {
            JsonElement mElement = new JsonParser().parse(json);
            if (mElement.isJsonObject()) {
                obj = mElement.getAsJsonObject();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    public static String parseString(String json, String key) {
        String r = "";
        try {
            JsonElement mElement = new JsonParser().parse(json);
            if (mElement.isJsonObject()) {
                // toString gives the value as JSON text, so a string value keeps its quotes. A
                // missing key gives null here, and the resulting exception is caught, leaving r as
                // an empty string.
                r = mElement.getAsJsonObject().get(key).toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r;
    }

    public static <T> List<T> parseString2List(String json, Class<T> cls) {
        Type type = new ParameterizedTypeImpl(List.class, new Class[]{cls});
        return new Gson().fromJson(json, type);
    }

    public static <T> T parseString2Obj(String json, Class cls) {
        Type type = new ParameterizedTypeImpl(cls, null);
        return new Gson().fromJson(json, type);
    }
}

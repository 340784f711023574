package com.cj.frame.mylibrary.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON through Gson.
 */
public class GsonUtil {
    private static final Gson GSON = new Gson();

    /**
     * Parses a JSON array into a new mutable list of cls. A null or blank json gives an empty list.
     */
    public static <T> List<T> GsonToList(String json, Class<T> cls) {
        List<T> list = new ArrayList<>();
        if (json == null || TextUtils.isEmpty(json.trim())) {
            return list;
        }
        JsonArray array = JsonParser.parseString(json).getAsJsonArray();
        for (JsonElement element : array) {
            list.add(GSON.fromJson(element, cls));
        }
        return list;
    }

    public static String GsonString(Object object) {
        return GSON.toJson(object);
    }
}

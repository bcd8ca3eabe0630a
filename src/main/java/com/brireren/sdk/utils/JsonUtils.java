/*
 * Reads one key from a JSON object as text; a number becomes its text too, so {"has_ad":1} gives
 * "1".
 */
package com.brireren.sdk.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    /** key 不存在或 json 有误时返回 "" */
    public static String getStringValue(String json, String key) {
        try {
            return new JSONObject(json).optString(key);
        } catch (JSONException e) {
            return "";
        }
    }
}

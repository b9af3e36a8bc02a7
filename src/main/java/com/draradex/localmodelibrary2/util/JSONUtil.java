package com.draradex.localmodelibrary2.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON reads that give an empty result instead of throwing on malformed input.
 */
public final class JSONUtil {

    private JSONUtil() {
    }

    /** The array the text holds, or an empty array. */
    public static JSONArray getJSONArray(String text) {
        try {
            return new JSONArray(text);
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    /** The object at this index, or null when there is none. */
    public static JSONObject getJSONObject(JSONArray array, int index) {
        // optJSONObject gives null for an index out of range or for an entry that is not an
        // object, so callers must check for null.
        return array.optJSONObject(index);
    }

    /** The string under this key, or "". */
    public static String getString(JSONObject object, String key) {
        return object.optString(key);
    }

    /** The number under this key, or 0. */
    public static int getInt(JSONObject object, String key) {
        // A value that is not a number also gives 0.
        return object.optInt(key);
    }
}

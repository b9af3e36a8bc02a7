package com.draradex.solarmanpro.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.orhanobut.logger.Logger;

/**
 * Parses JSON text into beans with fastjson.
 */
public class JsonUtil {

    private JsonUtil() {
    }

    /**
     * Parses text into a clazz bean (null for null or empty text). isLog logs the text first;
     * isCatchException turns malformed JSON into a handled exception and a null result instead
     * of throwing fastjson's JSONException.
     */
    public static <T> T parseObject(String text, Class<T> clazz, boolean isLog, boolean isCatchException) {
        if (isLog) {
            Logger.json(text);
        }
        // Without catching, malformed text throws fastjson's JSONException straight to the caller.
        if (!isCatchException) {
            return JSON.parseObject(text, clazz);
        }
        try {
            return JSON.parseObject(text, clazz);
        } catch (JSONException e) {
            // Only JSONException is caught here; any other runtime exception from parsing still
            // reaches the caller.
            ExceptionUtil.handleException(e);
            return null;
        }
    }
}

package com.draradex.solarmanpro.http.api.interceptor;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.draradex.solarmanpro.exception.AccountIllegalException;
import com.draradex.solarmanpro.exception.TokenInvalideException;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Looks at the "result" of each JSON response before it is converted: "-2" (token invalid or
 * missing) raises TokenInvalideException and "-3" (session ended) raises AccountIllegalException,
 * so both arrive in the subscriber's onError. Other responses pass through unchanged.
 */
public class PreprocessInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // A response without a body has no result to check.
        if (response.body() == null) {
            return response;
        }
        // peekBody leaves the body itself unread for the converter.
        String body = response.peekBody(Long.MAX_VALUE).string().trim();
        // After trimming, only a body that opens with "{" is parsed; arrays, plain text and empty
        // bodies pass through.
        if (!body.startsWith("{")) {
            return response;
        }
        JSONObject json;
        try {
            json = JSON.parseObject(body);
        } catch (JSONException e) {
            // Not a result-bearing JSON object; the converter reports it.
            return response;
        }
        // A missing result reads as null and matches neither code.
        String result = json.getString("result");
        if ("-2".equals(result)) {
            // The response is not returned on this path, so it is closed here before throwing. The
            // message may be null when the body has none.
            response.close();
            throw new TokenInvalideException(json.getString("message"));
        } else if ("-3".equals(result)) {
            response.close();
            throw new AccountIllegalException(json.getString("message"));
        }
        return response;
    }
}

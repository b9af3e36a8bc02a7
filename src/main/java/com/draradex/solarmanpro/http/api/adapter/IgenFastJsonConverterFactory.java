package com.draradex.solarmanpro.http.api.adapter;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit converter that turns a JSON response body into the service method's bean type with
 * fastjson. The services send forms, query parameters and multipart parts only, so there is no
 * request body converter.
 */
public class IgenFastJsonConverterFactory extends Converter.Factory {

    public static IgenFastJsonConverterFactory create() {
        return new IgenFastJsonConverterFactory();
    }

    private IgenFastJsonConverterFactory() {
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
        // This converter is returned for every type and never null. So for response bodies
        // Retrofit never reaches a converter factory added after this one.
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                try {
                    // string() reads the whole body into memory before parsing.
                    return JSON.parseObject(value.string(), type);
                } finally {
                    // Closing in finally releases the body even when reading or parsing throws.
                    value.close();
                }
            }
        };
    }
}

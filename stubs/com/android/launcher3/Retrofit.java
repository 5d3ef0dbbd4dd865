// Stands in for Retrofit (renamed, with another API): builds the calls of a service interface and hands them to OkHttp.
package com.android.launcher3;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

public final class Retrofit {

    public final String baseUrl;
    public final List<JsonConverterFactory> converterFactories;
    public final OkHttpClient client = new OkHttpClient();

    private Retrofit(String baseUrl, List<JsonConverterFactory> converterFactories) {
        this.baseUrl = baseUrl;
        this.converterFactories = converterFactories;
    }

    /** Each method of the service returns a call for its {@link GetRequest} path and {@link Query} parameters. */
    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[] {service},
                (proxy, method, args) -> {
                    Map<String, String> query = new LinkedHashMap<>();
                    for (int i = 0; i < method.getParameterAnnotations().length; i++) {
                        for (Object annotation : method.getParameterAnnotations()[i]) {
                            if (annotation instanceof Query) {
                                // Null becomes "null" here; Retrofit omits null query values.
                                query.put(((Query) annotation).value(), String.valueOf(args[i]));
                            }
                        }
                    }
                    return new ApiCall<>(this, method.getAnnotation(GetRequest.class).value(), query,
                            ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0]);
                });
    }

    public static final class Builder {
        private String baseUrl;
        public final List<JsonConverterFactory> converterFactories = new ArrayList<>();

        /** The address is taken as given; a call to an address that is not a URL fails when it is sent. */
        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        /**
         * No base URL passes here; Retrofit's build throws.
         */
        public Retrofit build() {
            return new Retrofit(baseUrl, new ArrayList<>(converterFactories));
        }
    }
}

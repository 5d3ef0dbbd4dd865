// Stands in for Retrofit's Call (renamed): one GET request, sent through OkHttp, answered on the main thread.
package com.android.launcher3;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public final class ApiCall<T> {

    private final Retrofit retrofit;
    private final String path;
    private final Map<String, String> query;
    private final Type responseType;

    ApiCall(Retrofit retrofit, String path, Map<String, String> query, Type responseType) {
        this.retrofit = retrofit;
        this.path = path;
        this.query = query;
        this.responseType = responseType;
    }

    public void enqueue(ResponseCallback<T> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        HttpUrl base = HttpUrl.parse(String.valueOf(retrofit.baseUrl));
        if (base == null || base.resolve(path) == null) {
            IllegalArgumentException error = new IllegalArgumentException("Illegal URL: " + retrofit.baseUrl + path);
            main.post(() -> callback.onFailure(this, error));
            return;
        }
        HttpUrl.Builder url = base.resolve(path).newBuilder();
        for (Map.Entry<String, String> parameter : query.entrySet()) {
            url.addQueryParameter(parameter.getKey(), parameter.getValue());
        }
        // Unlike Retrofit, which sends the HTTP method and body that the service method's
        // annotations declare, this stub always sends a plain GET that carries only query
        // parameters.
        retrofit.client.newCall(new Request.Builder().url(url.build()).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onFailure(ApiCall.this, e));
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onResponse(Call call, Response response) {
                try {
                    T body = null;
                    if (response.isSuccessful() && response.body() != null) {
                        // Unlike Retrofit, which tries each converter factory in order until one
                        // accepts the response type, this stub always decodes with the first
                        // factory in the list.
                        body = (T) retrofit.converterFactories.get(0).fromJson(response.body().string(), responseType);
                    }
                    ApiResponse<T> answer = new ApiResponse<>(response, body);
                    main.post(() -> callback.onResponse(ApiCall.this, answer));
                } catch (IOException | RuntimeException e) {
                    main.post(() -> callback.onFailure(ApiCall.this, e));
                } finally {
                    response.close();
                }
            }
        });
    }
}

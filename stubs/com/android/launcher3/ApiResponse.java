// Stands in for Retrofit's Response (renamed; Response is taken by another stand-in): the HTTP answer and its decoded body.
package com.android.launcher3;

public final class ApiResponse<T> {

    public final okhttp3.Response rawResponse;
    public final T body;

    ApiResponse(okhttp3.Response rawResponse, T body) {
        this.rawResponse = rawResponse;
        this.body = body;
    }

    public boolean isSuccessful() {
        return rawResponse.isSuccessful();
    }
}

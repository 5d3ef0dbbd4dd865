// Stands in for Retrofit's Callback (renamed).
package com.android.launcher3;

public interface ResponseCallback<T> {
    void onResponse(ApiCall<T> call, ApiResponse<T> response);

    void onFailure(ApiCall<T> call, Throwable throwable);
}

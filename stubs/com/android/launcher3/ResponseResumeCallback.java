// Stands in for Retrofit's awaitResponse callback: resumes the suspended caller with the response.
package com.android.launcher3;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResponseResumeCallback<T> implements Callback<T> {
    public final Continuation<Object> continuation;

    public ResponseResumeCallback(Continuation<Object> continuation) {
        this.continuation = continuation;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        continuation.resumeWith(response);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        continuation.resumeWith(ResultKt.createFailure(t));
    }
}

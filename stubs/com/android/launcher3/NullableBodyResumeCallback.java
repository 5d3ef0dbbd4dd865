// Stands in for Retrofit's awaitNullable callback: resumes with the body, or fails on an HTTP error.
package com.android.launcher3;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;

public class NullableBodyResumeCallback<T> extends ResponseResumeCallback<T> {
    public NullableBodyResumeCallback(Continuation<Object> continuation) {
        super(continuation);
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            continuation.resumeWith(response.body());
        } else {
            continuation.resumeWith(ResultKt.createFailure(new HttpException(response)));
        }
    }
}

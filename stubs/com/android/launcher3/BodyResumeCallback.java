// Stands in for Retrofit's await callback: resumes with the body; a missing body is an error.
package com.android.launcher3;

import kotlin.KotlinNullPointerException;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import retrofit2.Call;
import retrofit2.Response;

public class BodyResumeCallback<T> extends NullableBodyResumeCallback<T> {
    public BodyResumeCallback(Continuation<Object> continuation) {
        super(continuation);
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful() && response.body() == null) {
            continuation.resumeWith(ResultKt.createFailure(new KotlinNullPointerException(
                    "Response body of " + call.request().url() + " was null but was declared non-null")));
        } else {
            super.onResponse(call, response);
        }
    }
}

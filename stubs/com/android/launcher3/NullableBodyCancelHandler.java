// Stands in for Retrofit's awaitNullable cancellation hook: cancelling the coroutine cancels the call.
package com.android.launcher3;

import retrofit2.Call;

public class NullableBodyCancelHandler extends ResponseCancelHandler {
    public NullableBodyCancelHandler(Call<?> call) {
        super(call);
    }
}

// Stands in for Retrofit's await (body) cancellation hook: cancelling the coroutine cancels the call.
package com.android.launcher3;

import retrofit2.Call;

public class BodyCancelHandler extends ResponseCancelHandler {
    public BodyCancelHandler(Call<?> call) {
        super(call);
    }
}

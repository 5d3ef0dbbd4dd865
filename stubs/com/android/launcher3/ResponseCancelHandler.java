// Stands in for Retrofit's await cancellation hook: cancelling the coroutine cancels the call.
package com.android.launcher3;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import retrofit2.Call;

public class ResponseCancelHandler implements Function1<Throwable, Unit> {
    public final Call<?> call;

    public ResponseCancelHandler(Call<?> call) {
        this.call = call;
    }

    @Override
    public Unit invoke(Throwable cause) {
        call.cancel();
        return Unit.INSTANCE;
    }
}

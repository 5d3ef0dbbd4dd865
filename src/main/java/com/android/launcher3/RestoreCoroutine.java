/*
 * Runs as a two-state resumable body: the label field records where to continue when invokeSuspend
 * is called again after the background restore. invoke builds a fresh copy through create and
 * starts it from state 0, so each launch has its own label.
 */
package com.android.launcher3;

import androidx.documentfile.provider.DocumentFile;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import projekt.launcher.activities.backupreset.RestoreActivity;

/**
 * The body of RestoreActivity's restore: on the main thread it locks the options and reads which
 * parts are ticked, then RestoreHelper restores those parts off the main thread and restarts the
 * launcher.
 */
public final class RestoreCoroutine extends SuspendLambda
        implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public final RestoreActivity activity;
    public final DocumentFile zipFile;
    /**
     * 0 before the first step, 1 once the IO work has been handed off; any other value is an
     * invalid resume.
     */
    private int label;

    public RestoreCoroutine(RestoreActivity activity, DocumentFile zipFile, Continuation<? super Unit> completion) {
        super(2, (Continuation<Object>) completion);
        this.activity = activity;
        this.zipFile = zipFile;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (label) {
            case 0:
                // Rethrows if the coroutine was started with a failed result.
                ResultKt.throwOnFailure(result);
                RestoreActivity.setBusy(activity, true);
                RestoreActivityBinding binding = RestoreActivity.getBinding(activity);
                // The checkbox states are captured into locals before the thread switch, so the IO
                // lambda reads no views.
                boolean wallpaper = binding.checkboxWallpaper.isChecked();
                boolean settings = binding.checkboxSettings.isChecked();
                boolean homescreen = binding.checkboxHomescreen.isChecked();
                // Set before withContext so that, if it suspends, the next invokeSuspend call
                // lands in case 1.
                label = 1;
                Object done = BuildersKt.withContext(Dispatchers.getIO(), (scope, continuation) -> {
                    RestoreHelper.INSTANCE.restoreProfile(activity, zipFile, wallpaper, settings, homescreen);
                    return Unit.INSTANCE;
                }, this);
                // If the restore finished without suspending, the method returns Unit directly
                // instead of the suspended marker.
                if (done == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return done;
                }
                return Unit.INSTANCE;
            case 1:
                // Resumed after the IO work: a failure thrown by restoreProfile arrives here as a
                // failed result and is rethrown.
                ResultKt.throwOnFailure(result);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new RestoreCoroutine(activity, zipFile, (Continuation<? super Unit>) completion);
    }

    @Override
    public final Object invoke(CoroutineScope receiver, Continuation<? super Unit> completion) {
        // Starts the new instance at state 0 with Unit as the initial result.
        return ((RestoreCoroutine) (Object) create(receiver, completion)).invokeSuspend(Unit.INSTANCE);
    }
}
